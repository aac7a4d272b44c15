/*
 * Binds a warning row with a ConstraintLayout root that holds two TextViews, closed and opening.
 * inflate builds the row and passes it to bind. bind requires both children and throws with the
 * resource name of the first one missing.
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

public final class SkiWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under item_ski_warning_closed and stored as a TextView.
   */
  @NonNull
  public final TextView closed;

  @NonNull
  public final TextView opening;

  private SkiWarningBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closed,
      @NonNull TextView opening) {
    this.rootView = rootView;
    this.closed = closed;
    this.opening = opening;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkiWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row gets layout params from parent but is only attached below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_ski_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkiWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // closed is checked first; if both views are absent, only the closed id appears in the
    // message.
    missingId: {
      id = R.id.item_ski_warning_closed;
      TextView closed = ViewBindings.findChildViewById(rootView, id);
      if (closed == null) {
        break missingId;
      }

      id = R.id.item_ski_warning_opening;
      TextView opening = ViewBindings.findChildViewById(rootView, id);
      if (opening == null) {
        break missingId;
      }

      // Reached when both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SkiWarningBinding((ConstraintLayout) rootView, closed, opening);
    }
    // Resolves the id current at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
