/*
 * Binds a wind row, a ConstraintLayout with a label text and a value text, to an existing view.
 * FragmentHourDetailsBinding calls bind on the row it finds, so a missing wind_label or wind_value
 * makes that outer binding fail as well.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class WindRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private WindRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindRowBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so the exception can name whichever of the two lookups
    // failed.
    missingId: {
      id = R.id.wind_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.wind_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new WindRowBinding((ConstraintLayout) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
