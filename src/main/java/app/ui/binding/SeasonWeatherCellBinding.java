/*
 * Binds a season-weather cell with separate description and value text views in a
 * ConstraintLayout. inflate builds the cell from its layout, and bind resolves the description
 * first, then the value. When both are absent, the description's id is the one reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * View binding for the {@code item_season_weather_cell_1} layout.
 */
public final class SeasonWeatherCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView seasonWeatherDescription;

  @NonNull
  public final TextView seasonWeatherValue;

  private SeasonWeatherCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView seasonWeatherDescription, @NonNull TextView seasonWeatherValue) {
    this.rootView = rootView;
    this.seasonWeatherDescription = seasonWeatherDescription;
    this.seasonWeatherValue = seasonWeatherValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonWeatherCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the cell root as the result; attaching is a separate addView that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_season_weather_cell_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonWeatherCellBinding bind(@NonNull View rootView) {
    int id;
    // Leaving by break is the failure path, and the id variable carries whichever of the two
    // lookups returned null.
    missingId: {
      id = R.id.season_weather_description;
      TextView seasonWeatherDescription = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherDescription == null) {
        break missingId;
      }

      id = R.id.season_weather_value;
      TextView seasonWeatherValue = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherValue == null) {
        break missingId;
      }

      // Arguments follow the constructor order, description before value.
      return new SeasonWeatherCellBinding((ConstraintLayout) rootView, seasonWeatherDescription,
          seasonWeatherValue);
    }
    // Resolves the missing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
