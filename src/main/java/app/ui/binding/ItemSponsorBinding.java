/*
 * Binds the sponsor item layout to typed references for its icon and label, with a
 * ConstraintLayout root. inflate creates the tree and hands it to bind, which finds both children
 * and builds the instance. bind can also be called on its own with a view inflated elsewhere.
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

public final class ItemSponsorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView sponsorIcon;

    @NonNull
    public final TextView sponsorLabel;

    private ItemSponsorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sponsorIcon,
            @NonNull TextView sponsorLabel) {
        this.rootView = rootView;
        this.sponsorIcon = sponsorIcon;
        this.sponsorLabel = sponsorLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSponsorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sponsor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSponsorBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // The icon is searched first, so when both children are absent the exception names
        // sponsor_icon and the label is never looked up.
        missingId: {
            id = R.id.sponsor_icon;
            ImageView sponsorIcon = ViewBindings.findChildViewById(rootView, id);
            if (sponsorIcon == null) {
                break missingId;
            }

            id = R.id.sponsor_label;
            TextView sponsorLabel = ViewBindings.findChildViewById(rootView, id);
            if (sponsorLabel == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast throws ClassCastException unless
            // the root is a ConstraintLayout.
            return new ItemSponsorBinding((ConstraintLayout) rootView, sponsorIcon, sponsorLabel);
        }
        // The message uses the resource name of id, which still holds the ID of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
