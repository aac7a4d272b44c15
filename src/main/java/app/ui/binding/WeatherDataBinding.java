/*
 * Binds a weather summary block of three icons and six text labels, covering temperatures,
 * precipitation, wind, a provider name and a no-data label. It has no inflate method, so the root
 * must come from a view that already exists. bind resolves the nine ids in a fixed order and fails
 * with the name of the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class WeatherDataBinding implements ViewBinding {
  /**
   * Typed as plain View, so the root is stored without a cast and any view type is accepted here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView incompleteDataIcon;

  @NonNull
  public final TextView noDataLabel;

  @NonNull
  public final TextView precipitationLabel;

  @NonNull
  public final TextView providerNameLabel;

  @NonNull
  public final TextView temperatureMaxLabel;

  @NonNull
  public final TextView temperatureMinLabel;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final ImageView windIcon;

  @NonNull
  public final TextView windLabel;

  private WeatherDataBinding(@NonNull View rootView, @NonNull ImageView incompleteDataIcon,
      @NonNull TextView noDataLabel, @NonNull TextView precipitationLabel,
      @NonNull TextView providerNameLabel, @NonNull TextView temperatureMaxLabel,
      @NonNull TextView temperatureMinLabel, @NonNull ImageView weatherIcon,
      @NonNull ImageView windIcon, @NonNull TextView windLabel) {
    this.rootView = rootView;
    this.incompleteDataIcon = incompleteDataIcon;
    this.noDataLabel = noDataLabel;
    this.precipitationLabel = precipitationLabel;
    this.providerNameLabel = providerNameLabel;
    this.temperatureMaxLabel = temperatureMaxLabel;
    this.temperatureMinLabel = temperatureMinLabel;
    this.weatherIcon = weatherIcon;
    this.windIcon = windIcon;
    this.windLabel = windLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only factory, so callers must already have the view tree. findChildViewById returns null
   * for a root that is not a ViewGroup, so such a root fails on the first id.
   */
  @NonNull
  public static WeatherDataBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing;
      // incomplete_data_icon is checked first.
      id = R.id.incomplete_data_icon;
      ImageView incompleteDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (incompleteDataIcon == null) {
        break missingId;
      }

      id = R.id.no_data_label;
      // Assigned as TextView, so a view of another type under this id throws ClassCastException
      // rather than reaching the missing-view message.
      TextView noDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (noDataLabel == null) {
        break missingId;
      }

      id = R.id.precipitation_label;
      TextView precipitationLabel = ViewBindings.findChildViewById(rootView, id);
      if (precipitationLabel == null) {
        break missingId;
      }

      id = R.id.provider_name_label;
      TextView providerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (providerNameLabel == null) {
        break missingId;
      }

      id = R.id.temperature_max_label;
      TextView temperatureMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMaxLabel == null) {
        break missingId;
      }

      id = R.id.temperature_min_label;
      TextView temperatureMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMinLabel == null) {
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

      id = R.id.wind_label;
      TextView windLabel = ViewBindings.findChildViewById(rootView, id);
      if (windLabel == null) {
        break missingId;
      }

      // rootView is passed through uncast, so no ClassCastException can come from the root itself.
      return new WeatherDataBinding(rootView, incompleteDataIcon, noDataLabel, precipitationLabel,
          providerNameLabel, temperatureMaxLabel, temperatureMinLabel, weatherIcon, windIcon,
          windLabel);
    }
    // id holds the lookup that broke out, e.g. wind_icon if it and wind_label are both absent,
    // since the wind icon is checked first. getResourceName gives the full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
