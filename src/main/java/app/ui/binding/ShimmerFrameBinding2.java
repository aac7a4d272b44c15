/*
 * Wraps a layout that is only a shimmer frame, so bind just checks the view for null and casts it.
 * There are no child lookups, and only bind is offered.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.util.ui.shimmer.ShimmerFrameLayout;

/**
 * View binding for a layout that consists only of a shimmer frame.
 */
public final class ShimmerFrameBinding2 implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ShimmerFrameBinding2(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerFrameBinding2 bind(@NonNull View rootView) {
    // Casting null does not throw, so this check keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerFrameBinding2((ShimmerFrameLayout) rootView);
  }
}
