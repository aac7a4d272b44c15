/*
 * Gives typed access to the fourteen child views of the item_hour layout under its
 * ConstraintLayout root: five guidelines, five text views, three image views and a nested
 * ConstraintLayout. inflate creates the tree from item_hour and hands its root to bind. bind
 * resolves every child by id and builds the binding only if all fourteen lookups succeed. The only
 * inflate overload takes a parent and an attach flag; code that already holds the root view calls
 * bind directly.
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

public final class HourItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines carry no content, but they are required like every other child, so a layout
   * missing any of guide_1 to guide_5 makes bind throw.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final Guideline guide5;

  @NonNull
  public final TextView hourFeelsLike;

  @NonNull
  public final TextView hourHour;

  @NonNull
  public final TextView hourPrecipitation;

  @NonNull
  public final ImageView hourShapeIcon;

  @NonNull
  public final ImageView hourSunIcon;

  @NonNull
  public final TextView hourTemperature;

  @NonNull
  public final TextView hourWind;

  @NonNull
  public final ImageView hourWindIcon;

  /**
   * This is a ConstraintLayout nested in the root. hourWind and hourWindIcon are looked up from
   * the root rather than from this layout.
   */
  @NonNull
  public final ConstraintLayout hourWindLayout;

  private HourItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull Guideline guide5, @NonNull TextView hourFeelsLike, @NonNull TextView hourHour,
      @NonNull TextView hourPrecipitation, @NonNull ImageView hourShapeIcon,
      @NonNull ImageView hourSunIcon, @NonNull TextView hourTemperature,
      @NonNull TextView hourWind, @NonNull ImageView hourWindIcon,
      @NonNull ConstraintLayout hourWindLayout) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.hourFeelsLike = hourFeelsLike;
    this.hourHour = hourHour;
    this.hourPrecipitation = hourPrecipitation;
    this.hourShapeIcon = hourShapeIcon;
    this.hourSunIcon = hourSunIcon;
    this.hourTemperature = hourTemperature;
    this.hourWind = hourWind;
    this.hourWindIcon = hourWindIcon;
    this.hourWindLayout = hourWindLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself. The root is added below only when
    // attachToParent is true, which then needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in the order listed and stop at the first null, so only that one id is reported.
    // For example, if hour_temperature is absent, the ten lookups before it succeed and id holds
    // R.id.hour_temperature at the break. hour_wind, hour_wind_icon and hour_wind_layout are then
    // never searched, even if they are also absent.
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

      id = R.id.guide_3;
      Guideline guide3 = ViewBindings.findChildViewById(rootView, id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide_4;
      Guideline guide4 = ViewBindings.findChildViewById(rootView, id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.guide_5;
      Guideline guide5 = ViewBindings.findChildViewById(rootView, id);
      if (guide5 == null) {
        break missingId;
      }

      id = R.id.hour_feels_like;
      TextView hourFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (hourFeelsLike == null) {
        break missingId;
      }

      id = R.id.hour_hour;
      TextView hourHour = ViewBindings.findChildViewById(rootView, id);
      if (hourHour == null) {
        break missingId;
      }

      id = R.id.hour_precipitation;
      TextView hourPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (hourPrecipitation == null) {
        break missingId;
      }

      id = R.id.hour_shape_icon;
      ImageView hourShapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (hourShapeIcon == null) {
        break missingId;
      }

      id = R.id.hour_sun_icon;
      ImageView hourSunIcon = ViewBindings.findChildViewById(rootView, id);
      if (hourSunIcon == null) {
        break missingId;
      }

      id = R.id.hour_temperature;
      TextView hourTemperature = ViewBindings.findChildViewById(rootView, id);
      if (hourTemperature == null) {
        break missingId;
      }

      id = R.id.hour_wind;
      TextView hourWind = ViewBindings.findChildViewById(rootView, id);
      if (hourWind == null) {
        break missingId;
      }

      id = R.id.hour_wind_icon;
      ImageView hourWindIcon = ViewBindings.findChildViewById(rootView, id);
      if (hourWindIcon == null) {
        break missingId;
      }

      id = R.id.hour_wind_layout;
      ConstraintLayout hourWindLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourWindLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all fourteen children were found. A root of
      // another type therefore throws ClassCastException rather than the missing-view error.
      return new HourItemBinding((ConstraintLayout) rootView, guide1, guide2, guide3, guide4,
          guide5, hourFeelsLike, hourHour, hourPrecipitation, hourShapeIcon, hourSunIcon,
          hourTemperature, hourWind, hourWindIcon, hourWindLayout);
    }
    // Reached only through a break. id names the first child not found, and getResourceName gives
    // its package:id/entry form, for example one ending in id/hour_temperature, which the
    // NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
