/*
 * Wraps a LinearLayout that has no bound children, so the holder carries only the root. inflate
 * creates the view and bind checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class ItemHeaderCurrentLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHeaderCurrentLocationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderCurrentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_header_current_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderCurrentLocationBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming rootView before the cast when the root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are looked up, so the only possible failure is a ClassCastException for a root that
    // is not a LinearLayout.
    return new ItemHeaderCurrentLocationBinding((LinearLayout) rootView);
  }
}
