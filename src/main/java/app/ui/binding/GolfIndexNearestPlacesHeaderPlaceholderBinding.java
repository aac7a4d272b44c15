/*
 * Binds the nearest-places header placeholder layout, whose root is a ShimmerFrameLayout, to a
 * typed reference for its single header TextView. inflate builds the tree and calls bind, which
 * finds the text view and constructs the instance.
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

public final class GolfIndexNearestPlacesHeaderPlaceholderBinding implements ViewBinding {
    /**
     * The root is typed as the shimmer layout rather than a plain View, so getRoot returns it with
     * that type and callers can use that type's own methods without casting.
     */
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final TextView golfIndexNearestPlaceHeader;

    private GolfIndexNearestPlacesHeaderPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
            @NonNull TextView golfIndexNearestPlaceHeader) {
        this.rootView = rootView;
        this.golfIndexNearestPlaceHeader = golfIndexNearestPlaceHeader;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GolfIndexNearestPlacesHeaderPlaceholderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_golf_index_nearest_places_header_placeholder,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GolfIndexNearestPlacesHeaderPlaceholderBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // With a single lookup, a break here always means golf_index_nearest_place_header was not
        // found.
        missingId: {
            id = R.id.golf_index_nearest_place_header;
            TextView golfIndexNearestPlaceHeader = ViewBindings.findChildViewById(rootView, id);
            if (golfIndexNearestPlaceHeader == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ShimmerFrameLayout; any other
            // type throws ClassCastException.
            return new GolfIndexNearestPlacesHeaderPlaceholderBinding((ShimmerFrameLayout) rootView,
                    golfIndexNearestPlaceHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
