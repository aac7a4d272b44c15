/*
 * Gives typed access to the seven child views of the item_ad layout, one final field per view, so
 * callers avoid repeated id lookups. Callers either call inflate, which builds the tree from the
 * layout resource and passes it to bind, or pass an existing tree straight to bind. bind checks
 * the children in a fixed order and throws on the first one it cannot find, so every instance it
 * returns holds only non-null references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.ads.AdView;

public final class AdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adBanner;

  @NonNull
  public final View adBottomMargin;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView cogwheelIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final FrameLayout settingsLayout;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private AdItemBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adBanner,
      @NonNull View adBottomMargin, @NonNull ImageView closeIcon, @NonNull ImageView cogwheelIcon,
      @NonNull TextView label, @NonNull ImageView placeholder,
      @NonNull FrameLayout settingsLayout) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adBottomMargin = adBottomMargin;
    this.closeIcon = closeIcon;
    this.cogwheelIcon = cogwheelIcon;
    this.label = label;
    this.placeholder = placeholder;
    this.settingsLayout = settingsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the item root itself and not the
    // parent; the parent still supplies layout parameters, and the view is added to it afterwards
    // only on request.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the failed
    // resource. Lookup order decides which id is reported: if both ad_banner and ad_label are
    // absent, the message names ad_banner.
    missingId: {
      id = R.id.ad_banner;
      AdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_bottom_margin;
      View adBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (adBottomMargin == null) {
        break missingId;
      }

      id = R.id.ad_close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ad_cogwheel_icon;
      ImageView cogwheelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cogwheelIcon == null) {
        break missingId;
      }

      id = R.id.ad_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.ad_settings_layout;
      FrameLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a ConstraintLayout.
      return new AdItemBinding((ConstraintLayout) rootView, adBanner, adBottomMargin, closeIcon,
          cogwheelIcon, label, placeholder, settingsLayout);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name. Throwing
    // here means callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
