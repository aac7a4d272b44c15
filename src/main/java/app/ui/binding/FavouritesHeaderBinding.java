/*
 * Wraps the item_header_favourites layout, keeping only its LinearLayout root for callers that
 * inflate the header row or wrap one that already exists.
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

/**
 * A view binding class for item header favourites.
 * <p>
 * The layout has no child views to bind.
 */
public final class FavouritesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FavouritesHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the header root itself. Attaching happens
    // manually, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_header_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesHeaderBinding bind(@NonNull View rootView) {
    // Since there are no children to look up, this check is the only thing that fails fast on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the header's root to be a LinearLayout, or it throws ClassCastException.
    return new FavouritesHeaderBinding((LinearLayout) rootView);
  }
}
