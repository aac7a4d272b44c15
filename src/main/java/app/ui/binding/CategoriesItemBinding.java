/*
 * Wraps a layout that consists of a single RecyclerView and exposes it as both root and named
 * field. inflate creates the view and passes it to bind, which does only a null check and a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class CategoriesItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same instance as rootView; a second handle under the list's own name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private CategoriesItemBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params but not attached yet; the explicit addView below does
    // that, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // The root is the list itself, so a root of another class throws ClassCastException instead of
    // a missing-view error.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new CategoriesItemBinding((RecyclerView) rootView, recyclerView);
  }
}
