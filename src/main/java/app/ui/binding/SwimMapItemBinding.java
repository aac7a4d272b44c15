/*
 * Binds a map row with a ConstraintLayout root that holds a MapLibre MapView, an attribution
 * TextView and a location ImageView. inflate creates the row and calls bind. bind finds the map
 * first, then the attribution and the location. It throws with the resource name of the first one
 * missing.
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

import org.maplibre.android.maps.MapView;

import se.braleria.weatherapp.R;

public final class SwimMapItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attribution;

  @NonNull
  public final ImageView location;

  /**
   * The MapLibre map widget found under swim_map. Binding only stores the reference and starts
   * nothing on the map.
   */
  @NonNull
  public final MapView swimMap;

  private SwimMapItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView attribution,
      @NonNull ImageView location, @NonNull MapView swimMap) {
    this.rootView = rootView;
    this.attribution = attribution;
    this.location = location;
    this.swimMap = swimMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the explicit addView is called on it.
    View root = inflater.inflate(R.layout.item_swim_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimMapItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run swimMap, attribution, location, which differs from the constructor's order; this
    // order decides which id is reported when several are missing.
    missingId: {
      id = R.id.swim_map;
      // The lookup result is cast to MapView on assignment, so another view class here throws
      // ClassCastException.
      MapView swimMap = ViewBindings.findChildViewById(rootView, id);
      if (swimMap == null) {
        break missingId;
      }

      id = R.id.swim_map_attribution;
      TextView attribution = ViewBindings.findChildViewById(rootView, id);
      if (attribution == null) {
        break missingId;
      }

      id = R.id.swim_map_location;
      ImageView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // The arguments are reordered to the constructor's attribution, location, swimMap sequence;
      // the root must be a ConstraintLayout.
      return new SwimMapItemBinding((ConstraintLayout) rootView, attribution, location, swimMap);
    }
    // Reports the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
