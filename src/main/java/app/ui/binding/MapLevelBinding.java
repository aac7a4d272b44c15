/*
 * Gives typed access to a unit label and a value label inside an already inflated view; with no
 * inflate method, callers pass the root to bind themselves. The root is kept as a plain View and
 * never cast, so its type does not matter as long as both labels are found under it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class MapLevelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView unitLabel;

  @NonNull
  public final TextView valueLabel;

  private MapLevelBinding(@NonNull View rootView, @NonNull TextView unitLabel,
      @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.unitLabel = unitLabel;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLevelBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The unit label is checked before the value label, so it is the one named when both are
      // absent.
      id = R.id.map_level_unit_label;
      TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      id = R.id.map_level_value_label;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored with its declared View type.
      return new MapLevelBinding(rootView, unitLabel, valueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
