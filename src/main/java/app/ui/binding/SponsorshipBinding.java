/*
 * Binds a LinearLayout root holding an ImageView and a TextView; inflate creates the tree from its
 * layout resource, and bind looks the two children up by id. The layout field is the root itself,
 * so layout and getRoot return the same object.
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

public final class SponsorshipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    private SponsorshipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull ImageView image, @NonNull TextView text) {
        this.rootView = rootView;
        this.layout = layout;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SponsorshipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent, if given, only supplies layout parameters, and attaching
        // with attachToParent true requires it to be non-null.
        View root = inflater.inflate(R.layout.item_sponsorship, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SponsorshipBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before missing ids are checked.
        LinearLayout layout = (LinearLayout) rootView;

        int id;
        missingId: {
            // Each id is stored before its search, so a break leaves id naming the missing view,
            // which the code after the block resolves to a resource name.
            id = R.id.item_sponsorship_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.item_sponsorship_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new SponsorshipBinding((LinearLayout) rootView, layout, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
