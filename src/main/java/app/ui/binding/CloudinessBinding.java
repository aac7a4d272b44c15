/*
 * Gives typed access to a cloudiness row's label and value text views. Only bind is offered, so
 * the layout must already be inflated by the caller. bind checks both ids and throws, naming the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class CloudinessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cloudinessLabel;

  @NonNull
  public final TextView cloudinessValue;

  private CloudinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cloudinessLabel, @NonNull TextView cloudinessValue) {
    this.rootView = rootView;
    this.cloudinessLabel = cloudinessLabel;
    this.cloudinessValue = cloudinessValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout that contains both text views. Its cast happens in the
   * return, only after both lookups succeed.
   */
  @NonNull
  public static CloudinessBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.cloudiness_label;
      TextView cloudinessLabel = ViewBindings.findChildViewById(rootView, id);
      if (cloudinessLabel == null) {
        break missingId;
      }

      id = R.id.cloudiness_value;
      TextView cloudinessValue = ViewBindings.findChildViewById(rootView, id);
      if (cloudinessValue == null) {
        break missingId;
      }

      return new CloudinessBinding((ConstraintLayout) rootView, cloudinessLabel, cloudinessValue);
    }
    // With both views missing, the message names cloudiness_label, because it is the first id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
