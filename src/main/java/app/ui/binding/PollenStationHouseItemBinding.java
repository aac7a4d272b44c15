/*
 * Wraps the item_pollen_station_house layout, whose root is a single ImageView with no children to
 * look up, so the binding holds only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class PollenStationHouseItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PollenStationHouseItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PollenStationHouseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pollen_station_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollenStationHouseItemBinding bind(@NonNull View rootView) {
    // The root is checked explicitly because no child lookup exists here to fail on a null view. A
    // root that is not an ImageView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PollenStationHouseItemBinding((ImageView) rootView);
  }
}
