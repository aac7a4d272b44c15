/*
 * Binds the nearest-places header placeholder layout: a shimmer frame whose only required child is
 * a header text view. bind looks up the same header id used by SwimIndexNearestPlacesHeaderBinding
 * and stores it with the shimmer root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.util.ui.shimmer.ShimmerFrameLayout;

/**
 * View binding for the {@code item_swim_index_nearest_places_header_placeholder} layout.
 */
public final class SwimIndexNearestPlacesHeaderPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TextView header;

  private SwimIndexNearestPlacesHeaderPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimIndexNearestPlacesHeaderPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the shimmer root, then attached only on request, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_swim_index_nearest_places_header_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimIndexNearestPlacesHeaderPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so any exit from this block means the header is missing and id already
    // holds its value.
    missingId: {
      id = R.id.swim_index_nearest_place_header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Unlike the full header's ConstraintLayout root, this root must be a ShimmerFrameLayout, or
      // the cast throws ClassCastException.
      return new SwimIndexNearestPlacesHeaderPlaceholderBinding((ShimmerFrameLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
