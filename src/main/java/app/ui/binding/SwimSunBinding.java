/*
 * Binds a ConstraintLayout item holding two images, an icon and an info icon, and a label and
 * value text pair, keeping each in a final public field. inflate creates the tree from its layout
 * and passes the root to bind. bind finds the four children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SwimSunBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemSwimSunIcon;

    @NonNull
    public final ImageView itemSwimSunInfoIcon;

    @NonNull
    public final TextView itemSwimSunLabel;

    @NonNull
    public final TextView itemSwimSunValue;

    private SwimSunBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemSwimSunIcon,
            @NonNull ImageView itemSwimSunInfoIcon, @NonNull TextView itemSwimSunLabel,
            @NonNull TextView itemSwimSunValue) {
        this.rootView = rootView;
        this.itemSwimSunIcon = itemSwimSunIcon;
        this.itemSwimSunInfoIcon = itemSwimSunInfoIcon;
        this.itemSwimSunLabel = itemSwimSunLabel;
        this.itemSwimSunValue = itemSwimSunValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Attachment is done by addView rather than by the inflater, so the method returns the binding
     * for the inflated root in both cases. attachToParent true with a null parent throws at
     * addView.
     */
    @NonNull
    public static SwimSunBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_swim_sun, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwimSunBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        // A lookup returns null both when no descendant has the id and when the root is not a
        // ViewGroup. Either way the error below names item_swim_sun_icon first.
        missingId: {
            id = R.id.item_swim_sun_icon;
            ImageView itemSwimSunIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemSwimSunIcon == null) {
                break missingId;
            }

            id = R.id.item_swim_sun_info_icon;
            ImageView itemSwimSunInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemSwimSunInfoIcon == null) {
                break missingId;
            }

            id = R.id.item_swim_sun_label;
            TextView itemSwimSunLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemSwimSunLabel == null) {
                break missingId;
            }

            id = R.id.item_swim_sun_value;
            TextView itemSwimSunValue = ViewBindings.findChildViewById(rootView, id);
            if (itemSwimSunValue == null) {
                break missingId;
            }

            // A root of another type passes all four lookups and then fails this cast with
            // ClassCastException.
            return new SwimSunBinding((ConstraintLayout) rootView, itemSwimSunIcon,
                    itemSwimSunInfoIcon, itemSwimSunLabel, itemSwimSunValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
