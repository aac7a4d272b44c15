/*
 * Gives typed access to a layout whose root is itself a BannerAdView, so nothing is looked up by
 * id. inflate builds the layout and hands its root to bind, which checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appnexus.opensdk.BannerAdView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class AdAppnexusBinding implements ViewBinding {
  @NonNull
  private final BannerAdView rootView;

  /**
   * Refers to the same object as rootView, because the ad view is the whole layout.
   */
  @NonNull
  public final BannerAdView adView;

  private AdAppnexusBinding(@NonNull BannerAdView rootView, @NonNull BannerAdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public BannerAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdAppnexusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so layout params come from it and
    // the add happens only below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ad_appnexus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdAppnexusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root of any other class fails here with ClassCastException.
    BannerAdView adView = (BannerAdView) rootView;

    return new AdAppnexusBinding((BannerAdView) rootView, adView);
  }
}
