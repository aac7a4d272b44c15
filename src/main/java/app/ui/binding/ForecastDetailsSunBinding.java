/*
 * Binds an already inflated sun-times view tree, rooted at a ConstraintLayout, to typed references
 * for its two labels and its icon. Only bind creates instances and there is no inflate method
 * here, so the caller must supply the view.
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

public final class ForecastDetailsSunBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView sunDownLabel;

    @NonNull
    public final ImageView sunIcon;

    @NonNull
    public final TextView sunUpLabel;

    private ForecastDetailsSunBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView sunDownLabel, @NonNull ImageView sunIcon,
            @NonNull TextView sunUpLabel) {
        this.rootView = rootView;
        this.sunDownLabel = sunDownLabel;
        this.sunIcon = sunIcon;
        this.sunUpLabel = sunUpLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForecastDetailsSunBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below.
        int id;
        // Lookups run down-label, icon, up-label. The first missing one ends the search, so if the
        // icon and up-label are both absent, only the icon's ID is reported.
        missingId: {
            id = R.id.forecast_details_sun_down_label;
            TextView sunDownLabel = ViewBindings.findChildViewById(rootView, id);
            if (sunDownLabel == null) {
                break missingId;
            }

            id = R.id.forecast_details_sun_icon;
            ImageView sunIcon = ViewBindings.findChildViewById(rootView, id);
            if (sunIcon == null) {
                break missingId;
            }

            id = R.id.forecast_details_sun_up_label;
            TextView sunUpLabel = ViewBindings.findChildViewById(rootView, id);
            if (sunUpLabel == null) {
                break missingId;
            }

            // The cast needs the passed view to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ForecastDetailsSunBinding((ConstraintLayout) rootView, sunDownLabel, sunIcon,
                    sunUpLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
