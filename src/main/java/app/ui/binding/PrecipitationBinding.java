/*
 * Binds a precipitation block that already exists, a ConstraintLayout holding a label and a value
 * TextView. There is no inflate, so bind is the only entry point. bind finds both texts and throws
 * a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PrecipitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView precipitationLabel;

  @NonNull
  public final TextView precipitationValue;

  private PrecipitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView precipitationLabel, @NonNull TextView precipitationValue) {
    this.rootView = rootView;
    this.precipitationLabel = precipitationLabel;
    this.precipitationValue = precipitationValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecipitationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The label is searched first, so a layout missing both texts reports precipitation_label. If
    // only the value is missing, the break happens with id set to precipitation_value.
    missingId: {
      id = R.id.precipitation_label;
      TextView precipitationLabel = ViewBindings.findChildViewById(rootView, id);
      if (precipitationLabel == null) {
        break missingId;
      }

      id = R.id.precipitation_value;
      TextView precipitationValue = ViewBindings.findChildViewById(rootView, id);
      if (precipitationValue == null) {
        break missingId;
      }

      return new PrecipitationBinding((ConstraintLayout) rootView, precipitationLabel,
          precipitationValue);
    }
    // Reached only after a break, with id holding whichever of the two ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
