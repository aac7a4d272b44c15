/*
 * Binds the sunrise and sunset item, a ConstraintLayout root with two guidelines, a sun icon and
 * two text labels. inflate builds the layout and defers to bind, which checks the five children by
 * id in order and stops at the first one missing with a NullPointerException naming it. A returned
 * instance therefore has all five fields set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSunriseSunsetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are invisible positioning helpers, but they are bound as required fields, so their
   * ids must stay in the layout.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView sunHourIcon;

  @NonNull
  public final TextView sunriseHourLabel;

  @NonNull
  public final TextView sunriseSunsetLabel;

  private ItemSunriseSunsetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull ImageView sunHourIcon,
      @NonNull TextView sunriseHourLabel, @NonNull TextView sunriseSunsetLabel) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.sunHourIcon = sunHourIcon;
    this.sunriseHourLabel = sunriseHourLabel;
    this.sunriseSunsetLabel = sunriseSunsetLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSunriseSunsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view yet.
    View root = inflater.inflate(R.layout.item_sunrise_sunset, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSunriseSunsetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order guide_1, guide_2, sun_hour_icon, sunrise_hour_label,
      // sunrise_sunset_label; if the icon and a label are both absent, the exception names
      // sun_hour_icon.
      id = R.id.guide_1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guide_2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.sun_hour_icon;
      ImageView sunHourIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunHourIcon == null) {
        break missingId;
      }

      id = R.id.sunrise_hour_label;
      TextView sunriseHourLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunriseHourLabel == null) {
        break missingId;
      }

      id = R.id.sunrise_sunset_label;
      TextView sunriseSunsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunriseSunsetLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new ItemSunriseSunsetBinding((ConstraintLayout) rootView, guideline1, guideline2,
          sunHourIcon, sunriseHourLabel, sunriseSunsetLabel);
    }
    // id still holds the failed lookup, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
