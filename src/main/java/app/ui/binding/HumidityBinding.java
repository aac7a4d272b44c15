/*
 * Wraps an existing humidity view, a ConstraintLayout with a label text and a value text, as a
 * typed binding. There is no inflate method, so the caller must pass an already inflated view to
 * bind. bind fails with the name of the first of the two ids it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class HumidityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView humidityLabel;

  @NonNull
  public final TextView humidityValue;

  private HumidityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView humidityLabel, @NonNull TextView humidityValue) {
    this.rootView = rootView;
    this.humidityLabel = humidityLabel;
    this.humidityValue = humidityValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HumidityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.humidity_label;
      TextView humidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (humidityLabel == null) {
        break missingId;
      }

      id = R.id.humidity_value;
      TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
      if (humidityValue == null) {
        break missingId;
      }

      // Both lookups succeeded, and this cast requires the root to be a ConstraintLayout.
      return new HumidityBinding((ConstraintLayout) rootView, humidityLabel, humidityValue);
    }
    // The message names whichever id is missing, either humidity_label or humidity_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
