/*
 * Binds a header row with a ConstraintLayout root that holds an edit ImageView and two TextViews.
 * inflate builds the row and passes it to bind, which looks up the three children in order. bind
 * stops at the first one absent and throws with that id's resource name, or builds the binding
 * from all three.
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

public final class GolfNearestPlacesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as an ImageView; a view of another class under this id fails with ClassCastException
   * on assignment.
   */
  @NonNull
  public final ImageView nearestPlaceEdit;

  @NonNull
  public final TextView nearestPlaceHeader;

  @NonNull
  public final TextView nearestPlaceName;

  private GolfNearestPlacesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nearestPlaceEdit, @NonNull TextView nearestPlaceHeader,
      @NonNull TextView nearestPlaceName) {
    this.rootView = rootView;
    this.nearestPlaceEdit = nearestPlaceEdit;
    this.nearestPlaceHeader = nearestPlaceHeader;
    this.nearestPlaceName = nearestPlaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfNearestPlacesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the row is added manually, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_golf_index_nearest_places_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfNearestPlacesHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Checks run edit, header, name; if both header and name are missing, the header check breaks
    // first, and only the header id is reported.
    missingId: {
      id = R.id.golf_index_nearest_place_edit;
      ImageView nearestPlaceEdit = ViewBindings.findChildViewById(rootView, id);
      if (nearestPlaceEdit == null) {
        break missingId;
      }

      id = R.id.golf_index_nearest_place_header;
      TextView nearestPlaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (nearestPlaceHeader == null) {
        break missingId;
      }

      id = R.id.golf_index_nearest_place_name;
      TextView nearestPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (nearestPlaceName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new GolfNearestPlacesHeaderBinding((ConstraintLayout) rootView, nearestPlaceEdit,
          nearestPlaceHeader, nearestPlaceName);
    }
    // id still holds the last value assigned before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
