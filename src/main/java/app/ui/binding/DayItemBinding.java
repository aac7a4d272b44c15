/*
 * Holds direct references to the views of the item_day layout, so callers can read and set them
 * without repeated lookups. inflate builds the view tree from that layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up sixteen required child views in a fixed
 * order. It either returns a binding that holds them all or throws, naming the first ID it could
 * not find. An instance never changes once built.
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

public final class DayItemBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot; bind casts it to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView dayShapeIcon;

  /**
   * Guidelines only position siblings inside a ConstraintLayout and draw nothing, but bind still
   * requires all four, so removing one from the layout makes bind throw.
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
  public final LinearLayout itemDayDateLayout;

  @NonNull
  public final ConstraintLayout itemDayTemperatureLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rainAmount;

  @NonNull
  public final TextView temperatureMax;

  @NonNull
  public final TextView temperatureMin;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final ImageView windIcon;

  @NonNull
  public final ConstraintLayout windLayout;

  @NonNull
  public final TextView windStrength;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private DayItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageView dayShapeIcon, @NonNull Guideline guide1, @NonNull Guideline guide2,
      @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull LinearLayout itemDayDateLayout,
      @NonNull ConstraintLayout itemDayTemperatureLayout, @NonNull TextView name,
      @NonNull TextView rainAmount, @NonNull TextView temperatureMax,
      @NonNull TextView temperatureMin, @NonNull ImageView weatherIcon,
      @NonNull ImageView windIcon, @NonNull ConstraintLayout windLayout,
      @NonNull TextView windStrength) {
    this.rootView = rootView;
    this.date = date;
    this.dayShapeIcon = dayShapeIcon;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.itemDayDateLayout = itemDayDateLayout;
    this.itemDayTemperatureLayout = itemDayTemperatureLayout;
    this.name = name;
    this.rainAmount = rainAmount;
    this.temperatureMax = temperatureMax;
    this.temperatureMin = temperatureMin;
    this.weatherIcon = weatherIcon;
    this.windIcon = windIcon;
    this.windLayout = windLayout;
    this.windStrength = windStrength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when a parent is given: the parent only supplies layout
   * parameters, and addView attaches the view separately, so bind always receives the layout's own
   * root rather than the parent. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null; each step assigns id before its lookup for exactly that reason.
    int id;
    missingId: {
      id = R.id.date;
      // findChildViewById searches the root's descendants and casts the result to the declared
      // type, so a view with this ID but of another class fails with ClassCastException instead of
      // returning null.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day_shape_icon;
      ImageView dayShapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dayShapeIcon == null) {
        break missingId;
      }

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

      id = R.id.item_day_date_layout;
      LinearLayout itemDayDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDayDateLayout == null) {
        break missingId;
      }

      id = R.id.item_day_temperature_layout;
      ConstraintLayout itemDayTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDayTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rain_amount;
      TextView rainAmount = ViewBindings.findChildViewById(rootView, id);
      if (rainAmount == null) {
        break missingId;
      }

      id = R.id.temperature_max;
      TextView temperatureMax = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMax == null) {
        break missingId;
      }

      id = R.id.temperature_min;
      TextView temperatureMin = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMin == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.wind_icon;
      ImageView windIcon = ViewBindings.findChildViewById(rootView, id);
      if (windIcon == null) {
        break missingId;
      }

      id = R.id.wind_layout;
      ConstraintLayout windLayout = ViewBindings.findChildViewById(rootView, id);
      if (windLayout == null) {
        break missingId;
      }

      id = R.id.wind_strength;
      TextView windStrength = ViewBindings.findChildViewById(rootView, id);
      if (windStrength == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new DayItemBinding((ConstraintLayout) rootView, date, dayShapeIcon, guide1, guide2,
          guide3, guide4, itemDayDateLayout, itemDayTemperatureLayout, name, rainAmount,
          temperatureMax, temperatureMin, weatherIcon, windIcon, windLayout, windStrength);
    }
    // Example: if the layout lacks weather_icon but has every earlier view, the break leaves id at
    // R.id.weather_icon and the message ends with a name of the form package:id/weather_icon.
    // Later lookups are never tried, so only the first gap in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
