/*
 * Binds a pollen station row, whose ConstraintLayout root holds a divider, a shape icon and a
 * station name. inflate builds the row from the layout and passes it to bind. bind finds the three
 * children in order and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * ViewBinding-liknande klass.
 */
public final class ItemPollenStationBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  /**
   * This field is typed only as View, so a view of any class under that id is accepted.
   */
  public final View divider;

  public final ImageView shapeIcon;

  public final TextView stationName;

  private ItemPollenStationBinding(ConstraintLayout rootView, View divider,
      ImageView shapeIcon, TextView stationName) {
    this.rootView = rootView;
    this.divider = divider;
    this.shapeIcon = shapeIcon;
    this.stationName = stationName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPollenStationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the row. It must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_pollen_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPollenStationBinding bind(View rootView) {
    // id tracks the identifier currently being looked up, so after a break it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.item_pollen_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_pollen_shape_icon;
      ImageView shapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeIcon == null) {
        break missingId;
      }

      id = R.id.item_pollen_station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout at the top of the tree. Any other class throws
      // ClassCastException even when all three children were found.
      return new ItemPollenStationBinding((ConstraintLayout) rootView, divider, shapeIcon,
          stationName);
    }
    // Example: if the divider and icon are found but the station name is not, id equals
    // R.id.item_pollen_station_name. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
