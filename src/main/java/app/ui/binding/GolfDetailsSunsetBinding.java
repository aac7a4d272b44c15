/*
 * Binds the item_golf_details_sunset layout, a LinearLayout root holding two guidelines, an hour
 * temperature text and its frame, a divider, and a sunset container with icon, label and text.
 * inflate builds the tree and passes its root to bind. bind looks each child up by id in a fixed
 * order and builds the holder only once all nine are found. Each child gets its own final field,
 * so callers never search the tree again after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GolfDetailsSunsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView hourTemperature;

  @NonNull
  public final FrameLayout hourTemperatureLayout;

  /**
   * Declared as a plain View, so only View methods are available on the divider without a further
   * cast.
   */
  @NonNull
  public final View placeDivider;

  @NonNull
  public final ConstraintLayout sunsetContainer;

  @NonNull
  public final ImageView sunsetHourIcon;

  @NonNull
  public final TextView sunsetHourLabel;

  @NonNull
  public final TextView sunsetHourText;

  private GolfDetailsSunsetBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull TextView hourTemperature,
      @NonNull FrameLayout hourTemperatureLayout, @NonNull View placeDivider,
      @NonNull ConstraintLayout sunsetContainer, @NonNull ImageView sunsetHourIcon,
      @NonNull TextView sunsetHourLabel, @NonNull TextView sunsetHourText) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.hourTemperature = hourTemperature;
    this.hourTemperatureLayout = hourTemperatureLayout;
    this.placeDivider = placeDivider;
    this.sunsetContainer = sunsetContainer;
    this.sunsetHourIcon = sunsetHourIcon;
    this.sunsetHourLabel = sunsetHourLabel;
    this.sunsetHourText = sunsetHourText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfDetailsSunsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps root as the inflated LinearLayout.
    // Attaching inside the inflater would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.item_golf_details_sunset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfDetailsSunsetBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    // Lookups follow field order, from guide_1 to sunset_hour_text_view. For a tree lacking both
    // hour_temperature and sunset_container, the block stops at hour_temperature, and only that
    // name is reported.
    missingId: {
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

      id = R.id.hour_temperature;
      TextView hourTemperature = ViewBindings.findChildViewById(rootView, id);
      if (hourTemperature == null) {
        break missingId;
      }

      // The frame and hour_temperature are separate ids with separate checks, so finding one
      // proves nothing about the other.
      id = R.id.hour_temperature_layout;
      FrameLayout hourTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.place_divider;
      View placeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeDivider == null) {
        break missingId;
      }

      id = R.id.sunset_container;
      ConstraintLayout sunsetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sunsetContainer == null) {
        break missingId;
      }

      id = R.id.sunset_hour_icon;
      ImageView sunsetHourIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunsetHourIcon == null) {
        break missingId;
      }

      id = R.id.sunset_hour_label;
      TextView sunsetHourLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunsetHourLabel == null) {
        break missingId;
      }

      // The id sunset_hour_text_view feeds the field sunsetHourText, so the field name and the id
      // differ here.
      id = R.id.sunset_hour_text_view;
      TextView sunsetHourText = ViewBindings.findChildViewById(rootView, id);
      if (sunsetHourText == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has passed. A root that is not a
      // LinearLayout but has all children present therefore throws ClassCastException rather than
      // the missing-view error.
      return new GolfDetailsSunsetBinding((LinearLayout) rootView, guideline1, guideline2,
          hourTemperature, hourTemperatureLayout, placeDivider, sunsetContainer, sunsetHourIcon,
          sunsetHourLabel, sunsetHourText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
