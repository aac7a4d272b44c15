/*
 * Gives typed access to two TextViews inside a ConstraintLayout root, found by id in bind. There
 * is no inflate method, so bind is used on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ThunderProbabilityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView probabilityLabel;

    @NonNull
    public final TextView probabilityValue;

    private ThunderProbabilityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView probabilityLabel, @NonNull TextView probabilityValue) {
        this.rootView = rootView;
        this.probabilityLabel = probabilityLabel;
        this.probabilityValue = probabilityValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThunderProbabilityBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so when the block is left through a break, the thrown
        // message names the first view not found; if the label is missing, the value is never
        // searched.
        missingId: {
            id = R.id.thunder_probability_label;
            TextView probabilityLabel = ViewBindings.findChildViewById(rootView, id);
            if (probabilityLabel == null) {
                break missingId;
            }

            id = R.id.thunder_probability_value;
            TextView probabilityValue = ViewBindings.findChildViewById(rootView, id);
            if (probabilityValue == null) {
                break missingId;
            }

            // A root of a type other than ConstraintLayout throws ClassCastException here.
            return new ThunderProbabilityBinding((ConstraintLayout) rootView, probabilityLabel,
                    probabilityValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
