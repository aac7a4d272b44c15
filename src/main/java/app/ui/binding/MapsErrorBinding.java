/*
 * Binds a FrameLayout root, offered only through bind, to its single gradient child found by
 * R.id.maps_error_gradient. With one view there is no labeled block: a missing gradient throws at
 * once with its resource name, and a root that is not a FrameLayout fails the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class MapsErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View gradient;

  private MapsErrorBinding(@NonNull FrameLayout rootView, @NonNull View gradient) {
    this.rootView = rootView;
    this.gradient = gradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsErrorBinding bind(@NonNull View rootView) {
    int id = R.id.maps_error_gradient;
    View gradient = ViewBindings.findChildViewById(rootView, id);
    if (gradient == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MapsErrorBinding((FrameLayout) rootView, gradient);
  }
}
