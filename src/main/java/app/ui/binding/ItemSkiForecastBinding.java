/*
 * Binds a ski forecast row. It holds a mountain set of views (a text, hour, temperature,
 * feels-like text, icon and cloud icon), a valley set with the same views except the plain icon, a
 * divider, a shape image and an included snow info layout. inflate creates the row from its
 * layout. bind finds all fourteen children by id in a fixed order and wraps the snow info view in
 * its own binding. The first absent id stops the search and is named in the thrown exception, so
 * only a complete binding is ever returned.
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

public final class ItemSkiForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View from item_ski_forecast_div, so only View methods are available on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView mountain;

  @NonNull
  public final ImageView mountainCloudIcon;

  @NonNull
  public final TextView mountainFeelsLike;

  @NonNull
  public final TextView mountainHour;

  /**
   * mountainIcon has no valley counterpart; the valley set has only a cloud icon.
   */
  @NonNull
  public final ImageView mountainIcon;

  @NonNull
  public final TextView mountainTemp;

  @NonNull
  public final ImageView shape;

  @NonNull
  public final TextView valley;

  @NonNull
  public final ImageView valleyCloudIcon;

  @NonNull
  public final TextView valleyFeelsLike;

  @NonNull
  public final TextView valleyHour;

  @NonNull
  public final TextView valleyTemp;

  /**
   * A binding of an included layout, found under item_ski_snow_info_div_bottom; its inner views
   * are reached through it.
   */
  @NonNull
  public final RootViewBinding snowInfo;

  private ItemSkiForecastBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView mountain, @NonNull ImageView mountainCloudIcon,
      @NonNull TextView mountainFeelsLike, @NonNull TextView mountainHour,
      @NonNull ImageView mountainIcon, @NonNull TextView mountainTemp, @NonNull ImageView shape,
      @NonNull TextView valley, @NonNull ImageView valleyCloudIcon,
      @NonNull TextView valleyFeelsLike, @NonNull TextView valleyHour,
      @NonNull TextView valleyTemp, @NonNull RootViewBinding snowInfo) {
    this.rootView = rootView;
    this.divider = divider;
    this.mountain = mountain;
    this.mountainCloudIcon = mountainCloudIcon;
    this.mountainFeelsLike = mountainFeelsLike;
    this.mountainHour = mountainHour;
    this.mountainIcon = mountainIcon;
    this.mountainTemp = mountainTemp;
    this.shape = shape;
    this.valley = valley;
    this.valleyCloudIcon = valleyCloudIcon;
    this.valleyFeelsLike = valleyFeelsLike;
    this.valleyHour = valleyHour;
    this.valleyTemp = valleyTemp;
    this.snowInfo = snowInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkiForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only inflate overload here. parent supplies layout parameters and is attached to
    // below only when requested.
    View root = inflater.inflate(R.layout.item_ski_forecast, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkiForecastBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.item_ski_forecast_div;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_mountain;
      TextView mountain = ViewBindings.findChildViewById(rootView, id);
      if (mountain == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_mountain_cloud_icon;
      ImageView mountainCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (mountainCloudIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_mountain_feels_like;
      TextView mountainFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (mountainFeelsLike == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_mountain_hour;
      TextView mountainHour = ViewBindings.findChildViewById(rootView, id);
      if (mountainHour == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_mountain_icon;
      ImageView mountainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mountainIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_mountain_temp;
      TextView mountainTemp = ViewBindings.findChildViewById(rootView, id);
      if (mountainTemp == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_shape;
      ImageView shape = ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_valley;
      TextView valley = ViewBindings.findChildViewById(rootView, id);
      if (valley == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_valley_cloud_icon;
      ImageView valleyCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (valleyCloudIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_valley_feels_like;
      TextView valleyFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (valleyFeelsLike == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_valley_hour;
      TextView valleyHour = ViewBindings.findChildViewById(rootView, id);
      if (valleyHour == null) {
        break missingId;
      }

      id = R.id.item_ski_forecast_valley_temp;
      TextView valleyTemp = ViewBindings.findChildViewById(rootView, id);
      if (valleyTemp == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_div_bottom;
      // This is the last lookup, and the included snow info view is passed to RootViewBinding.bind
      // only if it succeeds. If any earlier id is missing, that bind is never called.
      View snowInfo = ViewBindings.findChildViewById(rootView, id);
      if (snowInfo == null) {
        break missingId;
      }
      RootViewBinding binding_snowInfo = RootViewBinding.bind(snowInfo);

      // The arguments follow the constructor's order, which is also the lookup order. Swapping two
      // arguments of the same type, such as mountainTemp and valleyTemp, would still compile but
      // would bind the wrong views.
      return new ItemSkiForecastBinding((ConstraintLayout) rootView, divider, mountain,
          mountainCloudIcon, mountainFeelsLike, mountainHour, mountainIcon, mountainTemp, shape,
          valley, valleyCloudIcon, valleyFeelsLike, valleyHour, valleyTemp, binding_snowInfo);
    }
    // id is the id of the failed lookup. For example, a layout lacking
    // item_ski_forecast_valley_hour reports that name after the first eleven lookups have
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
