/*
 * Binds a full-screen ad layout whose FrameLayout root holds an AdView banner, a close icon and an
 * ad label section. bind finds each child by id, wraps the label section in its own AdLabelBinding
 * and casts the root to FrameLayout. The first missing id aborts bind with a NullPointerException
 * that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.ads.AdView;

public final class AdFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adBanner;

  @NonNull
  public final ImageView adCloseIcon;

  /**
   * Nested binding over the ad_settings_layout view; its inner views are reached through this
   * object.
   */
  @NonNull
  public final AdLabelBinding adSettingsLayout;

  private AdFullscreenBinding(@NonNull FrameLayout rootView, @NonNull AdView adBanner,
      @NonNull ImageView adCloseIcon, @NonNull AdLabelBinding adSettingsLayout) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adCloseIcon = adCloseIcon;
    this.adSettingsLayout = adSettingsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent's layout params still apply; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ad_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdFullscreenBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.ad_banner;
      // findChildViewById is generic over the target type, so a view with this id of another class
      // would fail here with ClassCastException.
      AdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_close_icon;
      ImageView adCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (adCloseIcon == null) {
        break missingId;
      }

      id = R.id.ad_settings_layout;
      View adSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adSettingsLayout == null) {
        break missingId;
      }
      // Runs only after all three lookups pass, so the nested label binding is always built last.
      AdLabelBinding bindingAdSettingsLayout = AdLabelBinding.bind(adSettingsLayout);

      // The cast requires a FrameLayout root.
      return new AdFullscreenBinding((FrameLayout) rootView, adBanner, adCloseIcon,
          bindingAdSettingsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
