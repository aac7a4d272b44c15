/*
 * Holds typed references to the views of the hour-details layout, whose root is a ScrollView, so
 * callers can fill them without repeated lookups. inflate builds the layout and hands the root to
 * bind. bind looks up each child by resource id in a fixed order, wraps compound rows such as
 * cloudiness, humidity, wind and the footer in their own binding objects, and passes everything to
 * the private constructor. The first id that cannot be found ends the lookup and becomes the
 * message of a NullPointerException, so every field of a returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FragmentHourDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Compound rows are exposed as their nested bindings rather than as raw views, so the row's
   * widgets are reached through the fields of that binding.
   */
  @NonNull
  public final CloudinessBinding cloudiness;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView feelsLikeTemp;

  @NonNull
  public final HumidityBinding humidity;

  @NonNull
  public final TextView maxTemp;

  @NonNull
  public final PrecipitationBinding precipitation;

  @NonNull
  public final PrecipitationProbabilityBinding precipitationProbability;

  @NonNull
  public final PressureInfoBinding pressure;

  @NonNull
  public final ImageView sunIcon;

  @NonNull
  public final ThunderProbabilityBinding thunderProbability;

  @NonNull
  public final ForecastUvBinding uvStrength;

  /**
   * Built with WindRowBinding.bind, so the wind row must contain wind_label and wind_value
   * children, or binding this fragment fails as well.
   */
  @NonNull
  public final WindRowBinding wind;

  @NonNull
  public final WindGustBinding windGust;

  @NonNull
  public final FooterBinding footer;

  private FragmentHourDetailsBinding(@NonNull ScrollView rootView,
      @NonNull CloudinessBinding cloudiness, @NonNull TextView description,
      @NonNull TextView feelsLikeTemp, @NonNull HumidityBinding humidity,
      @NonNull TextView maxTemp, @NonNull PrecipitationBinding precipitation,
      @NonNull PrecipitationProbabilityBinding precipitationProbability,
      @NonNull PressureInfoBinding pressure, @NonNull ImageView sunIcon,
      @NonNull ThunderProbabilityBinding thunderProbability,
      @NonNull ForecastUvBinding uvStrength, @NonNull WindRowBinding wind,
      @NonNull WindGustBinding windGust, @NonNull FooterBinding footer) {
    this.rootView = rootView;
    this.cloudiness = cloudiness;
    this.description = description;
    this.feelsLikeTemp = feelsLikeTemp;
    this.humidity = humidity;
    this.maxTemp = maxTemp;
    this.precipitation = precipitation;
    this.precipitationProbability = precipitationProbability;
    this.pressure = pressure;
    this.sunIcon = sunIcon;
    this.thunderProbability = thunderProbability;
    this.uvStrength = uvStrength;
    this.wind = wind;
    this.windGust = windGust;
    this.footer = footer;
  }

  /**
   * Returns the same object that bind received, typed as ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout
    // parameters while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_hour_details, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHourDetailsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // id whose lookup failed.
    int id;
    missingId: {
      // Lookups run in a fixed order and only the first missing id is reported; for example, if
      // both the humidity row and the footer are absent, the message names
      // forecast_hour_details_humidity and the footer is never checked.
      id = R.id.forecast_hour_details_cloudiness;
      View cloudiness = ViewBindings.findChildViewById(rootView, id);
      if (cloudiness == null) {
        break missingId;
      }
      // The found view goes straight to its nested binding, so any exception from
      // CloudinessBinding.bind propagates before the later ids here are checked.
      CloudinessBinding binding_cloudiness = CloudinessBinding.bind(cloudiness);

      id = R.id.forecast_hour_details_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.forecast_hour_details_feels_like_temp;
      TextView feelsLikeTemp = ViewBindings.findChildViewById(rootView, id);
      if (feelsLikeTemp == null) {
        break missingId;
      }

      id = R.id.forecast_hour_details_humidity;
      View humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }
      HumidityBinding binding_humidity = HumidityBinding.bind(humidity);

      id = R.id.forecast_hour_details_max_temp;
      TextView maxTemp = ViewBindings.findChildViewById(rootView, id);
      if (maxTemp == null) {
        break missingId;
      }

      id = R.id.forecast_hour_details_precipitation;
      View precipitation = ViewBindings.findChildViewById(rootView, id);
      if (precipitation == null) {
        break missingId;
      }
      PrecipitationBinding binding_precipitation = PrecipitationBinding.bind(precipitation);

      id = R.id.forecast_hour_details_precipitation_probability;
      View precipitationProbability = ViewBindings.findChildViewById(rootView, id);
      if (precipitationProbability == null) {
        break missingId;
      }
      // The local name differs from the field name, but it is still passed in the constructor's
      // precipitationProbability position.
      PrecipitationProbabilityBinding binding_precipitation_probability = PrecipitationProbabilityBinding.bind(precipitationProbability);

      id = R.id.forecast_hour_details_pressure;
      View pressure = ViewBindings.findChildViewById(rootView, id);
      if (pressure == null) {
        break missingId;
      }
      PressureInfoBinding binding_pressure = PressureInfoBinding.bind(pressure);

      id = R.id.forecast_hour_details_sun_icon;
      ImageView sunIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunIcon == null) {
        break missingId;
      }

      id = R.id.forecast_hour_details_thunder_probability;
      View thunderProbability = ViewBindings.findChildViewById(rootView, id);
      if (thunderProbability == null) {
        break missingId;
      }
      ThunderProbabilityBinding binding_thunder_probability = ThunderProbabilityBinding.bind(thunderProbability);

      id = R.id.forecast_hour_details_uv_strength;
      View uvStrength = ViewBindings.findChildViewById(rootView, id);
      if (uvStrength == null) {
        break missingId;
      }
      ForecastUvBinding binding_uv_strength = ForecastUvBinding.bind(uvStrength);

      id = R.id.forecast_hour_details_wind;
      View wind = ViewBindings.findChildViewById(rootView, id);
      if (wind == null) {
        break missingId;
      }
      WindRowBinding binding_wind = WindRowBinding.bind(wind);

      id = R.id.forecast_hour_details_wind_gust;
      View windGust = ViewBindings.findChildViewById(rootView, id);
      if (windGust == null) {
        break missingId;
      }
      WindGustBinding binding_wind_gust = WindGustBinding.bind(windGust);

      // Unlike the other ids, the footer id has no forecast_hour_details prefix; it is still a
      // required child.
      id = R.id.forecast_hour_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here, but only after all children were found.
      return new FragmentHourDetailsBinding((ScrollView) rootView, binding_cloudiness, description,
          feelsLikeTemp, binding_humidity, maxTemp, binding_precipitation,
          binding_precipitation_probability, binding_pressure, sunIcon,
          binding_thunder_probability, binding_uv_strength, binding_wind, binding_wind_gust,
          binding_footer);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
