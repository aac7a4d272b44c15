/*
 * Wraps an already inflated view tree that has a ConstraintLayout root and gives typed access to
 * its sun icon and sun label. There is no inflate method here, so the caller must inflate or
 * include the layout itself and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ForecastDetailsNoSunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sunIcon;

  @NonNull
  public final TextView sunLabel;

  private ForecastDetailsNoSunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sunIcon, @NonNull TextView sunLabel) {
    this.rootView = rootView;
    this.sunIcon = sunIcon;
    this.sunLabel = sunLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastDetailsNoSunBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The icon is checked first, so if both children are missing, only the icon's id is
      // reported.
      id = R.id.forecast_details_no_sun_icon;
      ImageView sunIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunIcon == null) {
        break missingId;
      }

      id = R.id.forecast_details_no_sun_label;
      TextView sunLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunLabel == null) {
        break missingId;
      }

      // The cast comes last, so a root of another type fails only after both children were found.
      return new ForecastDetailsNoSunBinding((ConstraintLayout) rootView, sunIcon, sunLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
