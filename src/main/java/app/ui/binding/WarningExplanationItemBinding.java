/*
 * Binds the warning details explanation item. inflate builds the layout and bind finds an icon and
 * a text view, returning a holder with a ConstraintLayout root or throwing a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class WarningExplanationItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView itemIcon;

    /**
     * Looked up under R.id.text rather than an id matching the field name, so renaming the field
     * does not touch the layout.
     */
    public final TextView itemText;

    private WarningExplanationItemBinding(ConstraintLayout rootView,
            ImageView itemIcon, TextView itemText) {
        this.rootView = rootView;
        this.itemIcon = itemIcon;
        this.itemText = itemText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WarningExplanationItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when attachToParent is true; that case needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_warnings_details_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WarningExplanationItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.item_icon;
            ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            // If item_icon is present but this view is absent, the error message names the text
            // id.
            id = R.id.text;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            return new WarningExplanationItemBinding((ConstraintLayout) rootView, itemIcon,
                itemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
