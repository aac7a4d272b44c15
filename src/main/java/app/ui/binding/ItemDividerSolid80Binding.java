/*
 * Holds the item_divider_solid_80 layout and exposes only its root view. bind performs no child
 * lookups, so any non-null view is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class ItemDividerSolid80Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemDividerSolid80Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDividerSolid80Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_divider_solid_80, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDividerSolid80Binding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at run time, hence the explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDividerSolid80Binding(rootView);
  }
}
