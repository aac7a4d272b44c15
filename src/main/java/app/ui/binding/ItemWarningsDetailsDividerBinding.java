/*
 * Binds the warnings details divider item, a FrameLayout whose children are never looked up, so
 * the binding carries only its root. inflate builds the view from item_warnings_details_divider
 * and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class ItemWarningsDetailsDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemWarningsDetailsDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningsDetailsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding by hand after inflating keeps the root, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.item_warnings_details_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningsDetailsDividerBinding bind(@NonNull View rootView) {
    // Null is rejected here with an exception naming the parameter. The cast that follows throws
    // ClassCastException for a root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemWarningsDetailsDividerBinding((FrameLayout) rootView);
  }
}
