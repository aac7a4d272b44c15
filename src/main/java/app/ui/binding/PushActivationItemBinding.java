/*
 * Binds the push activation list item layout to its button, image and label. inflate builds the
 * tree from the item layout and delegates to bind. bind resolves the three children in order and
 * either returns a holder of them or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PushActivationItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button pushActivationButton;

    public final ImageView pushActivationImage;

    public final TextView pushActivationLabel;

    private PushActivationItemBinding(ConstraintLayout rootView,
            Button pushActivationButton, ImageView pushActivationImage,
            TextView pushActivationLabel) {
        this.rootView = rootView;
        this.pushActivationButton = pushActivationButton;
        this.pushActivationImage = pushActivationImage;
        this.pushActivationLabel = pushActivationLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parentless overload exists here. The view is inflated unattached and added only when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static PushActivationItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_push_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PushActivationItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The button is checked before the image and label, so a layout missing both the button
        // and the label reports push_activation_button.
        missingId: {
            id = R.id.push_activation_button;
            Button pushActivationButton = ViewBindings.findChildViewById(rootView, id);
            if (pushActivationButton == null) {
                break missingId;
            }

            id = R.id.push_activation_image;
            ImageView pushActivationImage = ViewBindings.findChildViewById(rootView, id);
            if (pushActivationImage == null) {
                break missingId;
            }

            id = R.id.push_activation_label;
            TextView pushActivationLabel = ViewBindings.findChildViewById(rootView, id);
            if (pushActivationLabel == null) {
                break missingId;
            }

            // Reached only once all three lookups succeed. The root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new PushActivationItemBinding((ConstraintLayout) rootView, pushActivationButton,
                    pushActivationImage, pushActivationLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
