/*
 * Wraps a FrameLayout with no bound children, so the holder carries only the root. inflate creates
 * the view and bind validates and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class ItemPollenStationNearestHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPollenStationNearestHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollenStationNearestHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. With attachToParent true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_pollen_station_nearest_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollenStationNearestHeaderBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException naming rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing else is checked, so a root that is not a FrameLayout fails only with
    // ClassCastException.
    return new ItemPollenStationNearestHeaderBinding((FrameLayout) rootView);
  }
}
