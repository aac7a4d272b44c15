/*
 * Binds a golf details sponsor text item, a LinearLayout holding a heading and a body text.
 * inflate builds the item from its layout, and bind finds both texts by id with body first, so if
 * both are absent the error names body.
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

public final class ItemGolfDetailsSponsorTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under the generic id body. findChildViewById searches only beneath rootView, so views
     * with the same id elsewhere on screen are not picked up.
     */
    @NonNull
    public final TextView body;

    @NonNull
    public final TextView heading;

    private ItemGolfDetailsSponsorTextBinding(@NonNull LinearLayout rootView, @NonNull TextView body, @NonNull TextView heading) {
        this.rootView = rootView;
        this.body = body;
        this.heading = heading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGolfDetailsSponsorTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGolfDetailsSponsorTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.item_golf_details_sponsor_text, parent, false);
        // When this is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGolfDetailsSponsorTextBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            return new ItemGolfDetailsSponsorTextBinding((LinearLayout) rootView, body, heading);
        }
        // id is R.id.body or R.id.heading, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
