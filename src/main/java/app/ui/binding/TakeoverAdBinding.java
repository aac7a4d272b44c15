/*
 * Binds the takeover ad fragment layout, exposing two icons, the AdView banner, a text label, an
 * inner ConstraintLayout found at takeover_ad_toolbar, and the AdLabelBinding for the settings
 * include. inflate builds the tree from fragment_takeover_ad. bind finds the six children in
 * order, wraps the settings include once it is found, and throws a NullPointerException naming the
 * first id not present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.ads.AdView;

public final class TakeoverAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView takeoverAdArrowIcon;

  /**
   * Typed as the app's AdView, so the view found at takeover_ad_banner must be that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AdView takeoverAdBanner;

  @NonNull
  public final ImageView takeoverAdLogoIcon;

  @NonNull
  public final AdLabelBinding takeoverAdSettingsLayout;

  @NonNull
  public final TextView takeoverAdTextLabel;

  /**
   * A nested ConstraintLayout separate from the root. Both are ConstraintLayouts, but only
   * rootView is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout takeoverAdToolbar;

  private TakeoverAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView takeoverAdArrowIcon, @NonNull AdView takeoverAdBanner,
      @NonNull ImageView takeoverAdLogoIcon, @NonNull AdLabelBinding takeoverAdSettingsLayout,
      @NonNull TextView takeoverAdTextLabel, @NonNull ConstraintLayout takeoverAdToolbar) {
    this.rootView = rootView;
    this.takeoverAdArrowIcon = takeoverAdArrowIcon;
    this.takeoverAdBanner = takeoverAdBanner;
    this.takeoverAdLogoIcon = takeoverAdLogoIcon;
    this.takeoverAdSettingsLayout = takeoverAdSettingsLayout;
    this.takeoverAdTextLabel = takeoverAdTextLabel;
    this.takeoverAdToolbar = takeoverAdToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoverAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and the separate add keeps bind working on
    // the fragment root.
    View root = inflater.inflate(R.layout.fragment_takeover_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoverAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if the banner is missing, only the arrow icon has been found, id holds
    // takeover_ad_banner at the break, and the settings include is never wrapped.
    missingId: {
      id = R.id.takeover_ad_arrow_icon;
      ImageView takeoverAdArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAdArrowIcon == null) {
        break missingId;
      }

      id = R.id.takeover_ad_banner;
      AdView takeoverAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAdBanner == null) {
        break missingId;
      }

      id = R.id.takeover_ad_logo_icon;
      ImageView takeoverAdLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAdLogoIcon == null) {
        break missingId;
      }

      id = R.id.takeover_ad_settings_layout;
      View takeoverAdSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAdSettingsLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out before the text label and toolbar
      // lookups run.
      AdLabelBinding binding_takeoverAdSettingsLayout = AdLabelBinding.bind(takeoverAdSettingsLayout);

      id = R.id.takeover_ad_text_label;
      TextView takeoverAdTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAdTextLabel == null) {
        break missingId;
      }

      id = R.id.takeover_ad_toolbar;
      ConstraintLayout takeoverAdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (takeoverAdToolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast requires a ConstraintLayout.
      return new TakeoverAdBinding((ConstraintLayout) rootView, takeoverAdArrowIcon,
          takeoverAdBanner, takeoverAdLogoIcon, binding_takeoverAdSettingsLayout,
          takeoverAdTextLabel, takeoverAdToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
