/*
 * Binds the item_swim_weather row into a ConstraintLayout root plus seven references: two icons, a
 * divider, three text views and the root again as itemSwimWeatherLayout. inflate parses the row
 * detached and hands it to bind. bind looks up six children by id in a fixed order, stopping at
 * the first missing one with a NullPointerException that names it. The layout field is taken
 * straight from the root without any lookup, so it can never be the reported id. A root that is
 * not a ConstraintLayout fails with ClassCastException rather than a missing-id error.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SwimWeatherItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSwimWeatherCloudIcon;

  /**
   * Typed as a plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View itemSwimWeatherDivider;

  @NonNull
  public final TextView itemSwimWeatherFeelsLike;

  /**
   * The same object as rootView and as getRoot(), exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout itemSwimWeatherLayout;

  @NonNull
  public final TextView itemSwimWeatherTemp;

  @NonNull
  public final TextView itemSwimWeatherWind;

  @NonNull
  public final ImageView swimForecastShapeIcon;

  private SwimWeatherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSwimWeatherCloudIcon, @NonNull View itemSwimWeatherDivider,
      @NonNull TextView itemSwimWeatherFeelsLike, @NonNull ConstraintLayout itemSwimWeatherLayout,
      @NonNull TextView itemSwimWeatherTemp, @NonNull TextView itemSwimWeatherWind,
      @NonNull ImageView swimForecastShapeIcon) {
    this.rootView = rootView;
    this.itemSwimWeatherCloudIcon = itemSwimWeatherCloudIcon;
    this.itemSwimWeatherDivider = itemSwimWeatherDivider;
    this.itemSwimWeatherFeelsLike = itemSwimWeatherFeelsLike;
    this.itemSwimWeatherLayout = itemSwimWeatherLayout;
    this.itemSwimWeatherTemp = itemSwimWeatherTemp;
    this.itemSwimWeatherWind = itemSwimWeatherWind;
    this.swimForecastShapeIcon = swimForecastShapeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimWeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.item_swim_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimWeatherItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_swim_weather_cloud_icon;
      // Lookups search only below rootView, so the root itself is never matched by id here.
      ImageView itemSwimWeatherCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWeatherCloudIcon == null) {
        break missingId;
      }

      id = R.id.item_swim_weather_divider;
      View itemSwimWeatherDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWeatherDivider == null) {
        break missingId;
      }

      id = R.id.item_swim_weather_feels_like;
      TextView itemSwimWeatherFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWeatherFeelsLike == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so this step has no missing-id case. It is the
      // earliest point where a non-ConstraintLayout root throws.
      ConstraintLayout itemSwimWeatherLayout = (ConstraintLayout) rootView;

      id = R.id.item_swim_weather_temp;
      TextView itemSwimWeatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWeatherTemp == null) {
        break missingId;
      }

      // Between the temperature and shape icon checks, so a row missing both wind and shape icon
      // reports item_swim_weather_wind.
      id = R.id.item_swim_weather_wind;
      TextView itemSwimWeatherWind = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWeatherWind == null) {
        break missingId;
      }

      id = R.id.swim_forecast_shape_icon;
      ImageView swimForecastShapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (swimForecastShapeIcon == null) {
        break missingId;
      }

      // The root is cast again here; it passes whenever the earlier cast did.
      return new SwimWeatherItemBinding((ConstraintLayout) rootView, itemSwimWeatherCloudIcon,
          itemSwimWeatherDivider, itemSwimWeatherFeelsLike, itemSwimWeatherLayout,
          itemSwimWeatherTemp, itemSwimWeatherWind, swimForecastShapeIcon);
    }
    // id holds the last id assigned before the break. The layout step never changes it, so it
    // never appears in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
