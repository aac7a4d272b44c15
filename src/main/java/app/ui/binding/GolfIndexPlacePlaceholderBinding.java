/*
 * Gives typed access to four children of a LinearLayout root: two TextViews, an ImageView and a
 * view kept as plain View. inflate builds the tree from its layout resource and passes it to bind,
 * which resolves the children in the order description, divider, icon, name. The first id that
 * cannot be found is reported by name in a NullPointerException, and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GolfIndexPlacePlaceholderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    private GolfIndexPlacePlaceholderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull View divider, @NonNull ImageView icon,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.description = description;
        this.divider = divider;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GolfIndexPlacePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater create layout parameters from parent without
        // adding the root to it. Adding happens below only when asked, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.item_golf_index_place_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GolfIndexPlacePlaceholderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.place_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.place_divider;
            // Any view type is accepted here, since the field is declared as plain View.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.place_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.place_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Casting to LinearLayout requires the root to be one; otherwise ClassCastException is
            // thrown after all four lookups.
            return new GolfIndexPlacePlaceholderBinding((LinearLayout) rootView, description,
                    divider, icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
