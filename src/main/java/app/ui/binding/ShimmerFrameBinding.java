/*
 * Wraps a view that is already inflated and whose root is a ShimmerFrameLayout. There is no
 * inflate method, so instances come only from bind, which checks for null and casts the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.util.ui.shimmer.ShimmerFrameLayout;

public final class ShimmerFrameBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ShimmerFrameBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerFrameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerFrameBinding((ShimmerFrameLayout) rootView);
  }
}
