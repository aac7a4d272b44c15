/*
 * Binds an existing ConstraintLayout root to its two text views, a label and a value, found by id
 * beneath it. bind is the only way in, as no inflate method is declared, and a missing child ends
 * in a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ForecastUvBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView uvLabel;

    @NonNull
    public final TextView uvValue;

    private ForecastUvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView uvLabel,
            @NonNull TextView uvValue) {
        this.rootView = rootView;
        this.uvLabel = uvLabel;
        this.uvValue = uvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The cast of the root to ConstraintLayout happens only at the return, after both lookups. A
     * missing child is therefore reported first, and a wrongly typed root that holds both children
     * then fails with ClassCastException.
     */
    @NonNull
    public static ForecastUvBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        missingId: {
            id = R.id.forecast_details_uv_label;
            TextView uvLabel = ViewBindings.findChildViewById(rootView, id);
            if (uvLabel == null) {
                break missingId;
            }

            id = R.id.forecast_details_uv_value;
            TextView uvValue = ViewBindings.findChildViewById(rootView, id);
            if (uvValue == null) {
                break missingId;
            }

            return new ForecastUvBinding((ConstraintLayout) rootView, uvLabel, uvValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
