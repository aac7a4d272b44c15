/*
 * Binds a layout with a FrameLayout root that holds one Button. inflate creates it and calls bind.
 * bind finds the button or throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class WarningsLocationButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under warning_button; a view of another class there throws ClassCastException on
   * assignment.
   */
  @NonNull
  public final Button warningButton;

  private WarningsLocationButtonBinding(@NonNull FrameLayout rootView,
      @NonNull Button warningButton) {
    this.rootView = rootView;
    this.warningButton = warningButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningsLocationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_warnings_location_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningsLocationButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // With one lookup, any break means the button is missing, and id holds warning_button.
    missingId: {
      id = R.id.warning_button;
      Button warningButton = ViewBindings.findChildViewById(rootView, id);
      if (warningButton == null) {
        break missingId;
      }

      // The root cast expects a FrameLayout; another class throws ClassCastException.
      return new WarningsLocationButtonBinding((FrameLayout) rootView, warningButton);
    }
    // Converts the button's id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
