/*
 * Binds a season-weather cell whose only required child is the valueWithDescription text view.
 * bind checks that child by id and stores it together with the ConstraintLayout root.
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
 * View binding for the {@code item_season_weather_cell_2} layout.
 */
public final class SeasonWeatherCell2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView valueWithDescription;

  private SeasonWeatherCell2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView valueWithDescription) {
    this.rootView = rootView;
    this.valueWithDescription = valueWithDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonWeatherCell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached and is added to parent only when attachToParent is true; a null
    // parent in that case fails at addView.
    View root = inflater.inflate(R.layout.item_season_weather_cell_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonWeatherCell2Binding bind(@NonNull View rootView) {
    int id;
    // With one required child, leaving this block always means that child is missing, and id
    // already holds its value.
    missingId: {
      id = R.id.season_weather_value_with_description;
      TextView valueWithDescription = ViewBindings.findChildViewById(rootView, id);
      if (valueWithDescription == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a ConstraintLayout.
      return new SeasonWeatherCell2Binding((ConstraintLayout) rootView, valueWithDescription);
    }
    // The message is "Missing required view with ID: " followed by the full resource name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
