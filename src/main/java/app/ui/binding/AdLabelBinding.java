/*
 * Gives typed access to two children of a ConstraintLayout root, a TextView and an ImageView. bind
 * looks each one up by resource id once and keeps the results in final fields. There is no inflate
 * method, so callers hand bind a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class AdLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adLabel;

    @NonNull
    public final ImageView cogwheelIcon;

    private AdLabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adLabel,
            @NonNull ImageView cogwheelIcon) {
        this.rootView = rootView;
        this.adLabel = adLabel;
        this.cogwheelIcon = cogwheelIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdLabelBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this labeled block
        // leaves id naming the first view that was not found.
        missingId: {
            id = R.id.ad_label;
            TextView adLabel = ViewBindings.findChildViewById(rootView, id);
            if (adLabel == null) {
                break missingId;
            }

            id = R.id.cogwheel_icon;
            ImageView cogwheelIcon = ViewBindings.findChildViewById(rootView, id);
            if (cogwheelIcon == null) {
                break missingId;
            }

            return new AdLabelBinding((ConstraintLayout) rootView, adLabel, cogwheelIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
