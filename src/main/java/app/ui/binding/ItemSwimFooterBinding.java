/*
 * Wraps the swim footer layout, whose FrameLayout root is the only view it exposes. Since no child
 * is looked up, bind only checks for null and casts the root.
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

public final class ItemSwimFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSwimFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwimFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is handled separately.
    View root = inflater.inflate(R.layout.item_swim_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwimFooterBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check turns a null argument into an
    // exception named after rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a FrameLayout.
    return new ItemSwimFooterBinding((FrameLayout) rootView);
  }
}
