/*
 * Binds a ski list item that shows a number of places in one text view inside a LinearLayout.
 * inflate creates the item from its layout, and bind looks up that single child, throwing with the
 * id name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSkiAllPlacesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the only bound child; any other view in the item cannot be reached through this
     * binding.
     */
    @NonNull
    public final TextView placesNumber;

    private ItemSkiAllPlacesBinding(@NonNull LinearLayout rootView, @NonNull TextView placesNumber) {
        this.rootView = rootView;
        this.placesNumber = placesNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSkiAllPlacesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkiAllPlacesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters, and attaching happens below when requested.
        View root = inflater.inflate(R.layout.item_ski_all_places, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSkiAllPlacesBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.places_number;
            TextView placesNumber = ViewBindings.findChildViewById(rootView, id);
            if (placesNumber == null) {
                break missingId;
            }

            // The cast requires a LinearLayout at the top of the layout.
            return new ItemSkiAllPlacesBinding((LinearLayout) rootView, placesNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
