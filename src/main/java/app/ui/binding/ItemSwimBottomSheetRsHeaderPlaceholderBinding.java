/*
 * Binds a layout whose root is a ShimmerFrameLayout and exposes no child views. bind only checks
 * for null and casts the root, and inflate builds the view from its layout before calling bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.util.ui.shimmer.ShimmerFrameLayout;

public final class ItemSwimBottomSheetRsHeaderPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ItemSwimBottomSheetRsHeaderPlaceholderBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwimBottomSheetRsHeaderPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done below when asked.
    View root = inflater.inflate(R.layout.item_swim_bottom_sheet_rs_header_placeholder, parent,
        false);
    // A null parent with attachToParent set to true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwimBottomSheetRsHeaderPlaceholderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check throws a
    // NullPointerException for a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ShimmerFrameLayout fails here with a ClassCastException.
    return new ItemSwimBottomSheetRsHeaderPlaceholderBinding((ShimmerFrameLayout) rootView);
  }
}
