/*
 * Binds a view that is already inflated, with a ConstraintLayout root holding a label TextView and
 * a value TextView. No inflate method exists, so callers always supply the root. bind finds both
 * children or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PressureInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under pressure_label and stored as a TextView.
   */
  @NonNull
  public final TextView pressureLabel;

  @NonNull
  public final TextView pressureValue;

  private PressureInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pressureLabel, @NonNull TextView pressureValue) {
    this.rootView = rootView;
    this.pressureLabel = pressureLabel;
    this.pressureValue = pressureValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressureInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The label is checked before the value, so if both are absent the label id is reported.
    missingId: {
      id = R.id.pressure_label;
      TextView pressureLabel = ViewBindings.findChildViewById(rootView, id);
      if (pressureLabel == null) {
        break missingId;
      }

      id = R.id.pressure_value;
      TextView pressureValue = ViewBindings.findChildViewById(rootView, id);
      if (pressureValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other class throws ClassCastException.
      return new PressureInfoBinding((ConstraintLayout) rootView, pressureLabel, pressureValue);
    }
    // Turns the failing int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
