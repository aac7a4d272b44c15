/*
 * Binds a precipitation probability block that already exists, a ConstraintLayout holding a label
 * TextView and a value TextView. bind is the only entry point here. It finds both children in
 * order and throws a NullPointerException naming the first absent one, and the root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PrecipitationProbabilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView precipitationProbabilityLabel;

  @NonNull
  public final TextView precipitationProbabilityValue;

  /**
   * Private, so every instance comes from bind with both texts already null-checked.
   */
  private PrecipitationProbabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView precipitationProbabilityLabel,
      @NonNull TextView precipitationProbabilityValue) {
    this.rootView = rootView;
    this.precipitationProbabilityLabel = precipitationProbabilityLabel;
    this.precipitationProbabilityValue = precipitationProbabilityValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrecipitationProbabilityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The label lookup comes first, so when both children are absent the label id is the one
    // reported. The value is searched only after the label is found.
    missingId: {
      id = R.id.precipitation_probability_label;
      TextView precipitationProbabilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (precipitationProbabilityLabel == null) {
        break missingId;
      }

      id = R.id.precipitation_probability_value;
      TextView precipitationProbabilityValue = ViewBindings.findChildViewById(rootView, id);
      if (precipitationProbabilityValue == null) {
        break missingId;
      }

      return new PrecipitationProbabilityBinding((ConstraintLayout) rootView,
          precipitationProbabilityLabel, precipitationProbabilityValue);
    }
    // The name resolved here, of the form package:id/entry, identifies the missing child, for
    // example id/precipitation_probability_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
