/*
 * Wraps the item_divider_solid_16 layout, whose root is itself the divider, so getRoot and divider
 * return the same view and bind performs no child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

/**
 * A view binding class for item divider solid 16s.
 */
public final class DividerSolid16Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final View divider;

  private DividerSolid16Binding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerSolid16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the divider itself. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_divider_solid_16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerSolid16Binding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this explicit check is what rejects a null root, with
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerSolid16Binding(rootView, rootView);
  }
}
