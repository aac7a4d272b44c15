/*
 * Inflates or binds the item_sunrise layout, rooted in a ConstraintLayout. It exposes two
 * guidelines, an icon, a label, a text view, a temperature text view and a FrameLayout as final
 * public fields. inflate feeds the new root to bind, and bind fills the seven fields from lookups
 * by id in a fixed order, throwing a NullPointerException for the first id with no matching view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SunriseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guide1;

    @NonNull
    public final Guideline guide2;

    @NonNull
    public final TextView hourTemperature;

    /**
     * Found by its own id, independently of hourTemperature; bind does not check that either view
     * lies inside the other.
     */
    @NonNull
    public final FrameLayout hourTemperatureLayout;

    @NonNull
    public final ImageView sunriseHourIcon;

    @NonNull
    public final TextView sunriseHourLabel;

    @NonNull
    public final TextView sunriseHourTextView;

    private SunriseBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
            @NonNull Guideline guide2, @NonNull TextView hourTemperature,
            @NonNull FrameLayout hourTemperatureLayout, @NonNull ImageView sunriseHourIcon,
            @NonNull TextView sunriseHourLabel, @NonNull TextView sunriseHourTextView) {
        this.rootView = rootView;
        this.guide1 = guide1;
        this.guide2 = guide2;
        this.hourTemperature = hourTemperature;
        this.hourTemperatureLayout = hourTemperatureLayout;
        this.sunriseHourIcon = sunriseHourIcon;
        this.sunriseHourLabel = sunriseHourLabel;
        this.sunriseHourTextView = sunriseHourTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on it.
     */
    @NonNull
    public static SunriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sunrise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches the whole subtree under each direct child, so these views may sit
     * at any depth below the root. Where two views share an id, the one under the earlier child
     * wins.
     */
    @NonNull
    public static SunriseBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below, which reports its id.
        int id;
        missingId: {
            id = R.id.guide_1;
            Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
            if (guide1 == null) {
                break missingId;
            }

            id = R.id.guide_2;
            Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
            if (guide2 == null) {
                break missingId;
            }

            id = R.id.hour_temperature;
            TextView hourTemperature = ViewBindings.findChildViewById(rootView, id);
            if (hourTemperature == null) {
                break missingId;
            }

            id = R.id.hour_temperature_layout;
            FrameLayout hourTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
            if (hourTemperatureLayout == null) {
                break missingId;
            }

            id = R.id.sunrise_hour_icon;
            ImageView sunriseHourIcon = ViewBindings.findChildViewById(rootView, id);
            if (sunriseHourIcon == null) {
                break missingId;
            }

            id = R.id.sunrise_hour_label;
            TextView sunriseHourLabel = ViewBindings.findChildViewById(rootView, id);
            if (sunriseHourLabel == null) {
                break missingId;
            }

            id = R.id.sunrise_hour_text_view;
            TextView sunriseHourTextView = ViewBindings.findChildViewById(rootView, id);
            if (sunriseHourTextView == null) {
                break missingId;
            }

            return new SunriseBinding((ConstraintLayout) rootView, guide1, guide2, hourTemperature,
                    hourTemperatureLayout, sunriseHourIcon, sunriseHourLabel, sunriseHourTextView);
        }
        // For instance, if every view exists except sunrise_hour_label, the sixth check breaks out
        // with id set to R.id.sunrise_hour_label, and getResourceName yields that name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
