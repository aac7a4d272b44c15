/*
 * Binds a RelativeLayout root with two TextView children; inflate creates the tree from its layout
 * resource, and bind finds the children by id. The contentLayout field holds the root itself, so
 * contentLayout and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PollenBottomTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final TextView heading;

    @NonNull
    public final RelativeLayout contentLayout;

    private PollenBottomTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
            @NonNull TextView heading, @NonNull RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.body = body;
        this.heading = heading;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollenBottomTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout parameters during inflation. The root is attached
        // afterwards, and only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_pollen_bottom_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollenBottomTextBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it naming the missing view; if body is
        // absent, heading is never looked up.
        missingId: {
            id = R.id.pollen_bottom_text_body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.pollen_bottom_text_heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            // rootView is cast twice to fill both the private root and contentLayout; a root that
            // is not a RelativeLayout throws ClassCastException.
            return new PollenBottomTextBinding((RelativeLayout) rootView, body, heading,
                    (RelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
