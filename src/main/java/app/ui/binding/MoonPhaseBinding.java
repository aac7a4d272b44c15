/*
 * Binds the label and value TextViews of a ConstraintLayout-rooted moon phase section. There is no
 * inflate method, so the tree must already exist when bind is called. bind throws a
 * NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class MoonPhaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moonPhaseLabel;

  @NonNull
  public final TextView moonPhaseValue;

  private MoonPhaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView moonPhaseLabel,
      @NonNull TextView moonPhaseValue) {
    this.rootView = rootView;
    this.moonPhaseLabel = moonPhaseLabel;
    this.moonPhaseValue = moonPhaseValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonPhaseBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The label is checked before the value, so if both are missing the message names
      // forecast_details_moon_phase_label.
      id = R.id.forecast_details_moon_phase_label;
      TextView moonPhaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (moonPhaseLabel == null) {
        break missingId;
      }

      id = R.id.forecast_details_moon_phase_value;
      TextView moonPhaseValue = ViewBindings.findChildViewById(rootView, id);
      if (moonPhaseValue == null) {
        break missingId;
      }

      // Both children are found before the root is cast, so a root of the wrong type shows up as
      // ClassCastException only when both IDs exist.
      return new MoonPhaseBinding((ConstraintLayout) rootView, moonPhaseLabel, moonPhaseValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
