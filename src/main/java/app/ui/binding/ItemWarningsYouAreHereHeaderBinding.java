/*
 * Binds the warnings header item, a LinearLayout root holding a place-name TextView, to a typed
 * reference for that text view. inflate builds the tree and calls bind, which finds the one child
 * and constructs the instance.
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

public final class ItemWarningsYouAreHereHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView placeName;

    private ItemWarningsYouAreHereHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView placeName) {
        this.rootView = rootView;
        this.placeName = placeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWarningsYouAreHereHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_warnings_you_are_here_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWarningsYouAreHereHeaderBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // With only one lookup, any break here means place_name was not found under the root.
        missingId: {
            id = R.id.place_name;
            TextView placeName = ViewBindings.findChildViewById(rootView, id);
            if (placeName == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other type throws
            // ClassCastException.
            return new ItemWarningsYouAreHereHeaderBinding((LinearLayout) rootView, placeName);
        }
        // Turns place_name's integer ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
