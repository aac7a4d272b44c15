/*
 * Binds one hour row of the golf details list: a LinearLayout root with a ConstraintLayout hour
 * container, five Guidelines, text and icon views and a divider view. inflate loads the layout and
 * hands the root to bind. bind looks up 15 children in a fixed order, and any missing one aborts
 * the binding with an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemGolfDetailsHourBinding implements ViewBinding {
  /**
   * The root is a LinearLayout while hourContainer and hourWindLayout are ConstraintLayouts, so
   * getRoot and those two fields return different views.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guidelines are zero-size ConstraintLayout helpers that other views are positioned against.
   * Moving guide1 through guide5 shifts the views constrained to them.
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
  public final ConstraintLayout hourContainer;

  @NonNull
  public final TextView hourFeelsLike;

  @NonNull
  public final TextView hourHour;

  @NonNull
  public final TextView hourPrecipitation;

  @NonNull
  public final ImageView hourSunIcon;

  @NonNull
  public final TextView hourTemperature;

  @NonNull
  public final TextView hourWind;

  @NonNull
  public final ImageView hourWindIcon;

  @NonNull
  public final ConstraintLayout hourWindLayout;

  /**
   * Named for a place divider although it sits in the hour row; it is found under the id
   * place_divider and typed only as View.
   */
  @NonNull
  public final View placeDivider;

  /**
   * guide1 to guide5 are five Guideline parameters in a row, so a wrong argument order from bind
   * would compile and silently swap guidelines.
   */
  private ItemGolfDetailsHourBinding(@NonNull LinearLayout rootView, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull Guideline guide5, @NonNull ConstraintLayout hourContainer,
      @NonNull TextView hourFeelsLike, @NonNull TextView hourHour,
      @NonNull TextView hourPrecipitation, @NonNull ImageView hourSunIcon,
      @NonNull TextView hourTemperature, @NonNull TextView hourWind,
      @NonNull ImageView hourWindIcon, @NonNull ConstraintLayout hourWindLayout,
      @NonNull View placeDivider) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.hourContainer = hourContainer;
    this.hourFeelsLike = hourFeelsLike;
    this.hourHour = hourHour;
    this.hourPrecipitation = hourPrecipitation;
    this.hourSunIcon = hourSunIcon;
    this.hourTemperature = hourTemperature;
    this.hourWind = hourWind;
    this.hourWindIcon = hourWindIcon;
    this.hourWindLayout = hourWindLayout;
    this.placeDivider = placeDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGolfDetailsHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters here, because attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_golf_details_hour, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfDetailsHourBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Falling out of this labelled block, instead of returning from it, is the failure path.
    missingId: {
      id = R.id.guide_1;
      // Each lookup's type comes from the assigned variable, so a non-Guideline view under guide_1
      // throws ClassCastException here.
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

      // Example: if guide_1 to guide_5 exist but hour_container does not, the block is left with
      // id set to R.id.hour_container, and the nine lookups after it never run.
      id = R.id.hour_container;
      ConstraintLayout hourContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourContainer == null) {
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

      // This is the last of the 15 lookups, so a missing place_divider is reported only when all
      // the earlier ids were found.
      id = R.id.place_divider;
      View placeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeDivider == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though all 15
      // children were found.
      return new ItemGolfDetailsHourBinding((LinearLayout) rootView, guide1, guide2, guide3, guide4,
          guide5, hourContainer, hourFeelsLike, hourHour, hourPrecipitation, hourSunIcon,
          hourTemperature, hourWind, hourWindIcon, hourWindLayout, placeDivider);
    }
    // The message holds the resource name of id, not its number, so it points directly at the
    // missing entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
