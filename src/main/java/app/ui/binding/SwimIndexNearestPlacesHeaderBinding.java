/*
 * Binds the header of a nearest-places list: an edit image, a header text and a place-name text in
 * a ConstraintLayout. inflate builds it from its layout. bind resolves the ids in the order edit,
 * header, name and throws naming the first absent one. The header id is the same one
 * SwimIndexNearestPlacesHeaderPlaceholderBinding looks up.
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

/**
 * View binding for the {@code item_swim_index_nearest_places_header} layout.
 */
public final class SwimIndexNearestPlacesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView swimIndexNearestPlaceEdit;

  @NonNull
  public final TextView swimIndexNearestPlaceHeader;

  @NonNull
  public final TextView swimIndexNearestPlaceName;

  private SwimIndexNearestPlacesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView swimIndexNearestPlaceEdit,
      @NonNull TextView swimIndexNearestPlaceHeader, @NonNull TextView swimIndexNearestPlaceName) {
    this.rootView = rootView;
    this.swimIndexNearestPlaceEdit = swimIndexNearestPlaceEdit;
    this.swimIndexNearestPlaceHeader = swimIndexNearestPlaceHeader;
    this.swimIndexNearestPlaceName = swimIndexNearestPlaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimIndexNearestPlacesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation plus a manual addView lets bind see the header root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_swim_index_nearest_places_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimIndexNearestPlacesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if the edit image resolves but the header
    // text does not, the exception names swim_index_nearest_place_header.
    missingId: {
      id = R.id.swim_index_nearest_place_edit;
      ImageView swimIndexNearestPlaceEdit = ViewBindings.findChildViewById(rootView, id);
      if (swimIndexNearestPlaceEdit == null) {
        break missingId;
      }

      id = R.id.swim_index_nearest_place_header;
      TextView swimIndexNearestPlaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (swimIndexNearestPlaceHeader == null) {
        break missingId;
      }

      id = R.id.swim_index_nearest_place_name;
      TextView swimIndexNearestPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (swimIndexNearestPlaceName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SwimIndexNearestPlacesHeaderBinding((ConstraintLayout) rootView,
          swimIndexNearestPlaceEdit, swimIndexNearestPlaceHeader, swimIndexNearestPlaceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
