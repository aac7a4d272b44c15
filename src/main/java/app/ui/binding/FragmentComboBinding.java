/*
 * Binds the combo fragment layout, whose root is itself a SwipeRefreshLayout holding a
 * RecyclerView. There is no single-argument inflate, so every caller passes a parent argument and
 * the attach flag. bind only has to find the recycler by id, because the refresh layout is the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FragmentComboBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView compareRecyclerView;

  /**
   * Holds the same object as rootView, exposed under its layout name.
   */
  @NonNull
  public final SwipeRefreshLayout compareSwipeRefreshLayout;

  private FragmentComboBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView compareRecyclerView, @NonNull SwipeRefreshLayout compareSwipeRefreshLayout) {
    this.rootView = rootView;
    this.compareRecyclerView = compareRecyclerView;
    this.compareSwipeRefreshLayout = compareSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attaching happens below when requested, and in that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComboBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.compare_recycler_view;
      RecyclerView compareRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (compareRecyclerView == null) {
        break missingId;
      }

      // The root is the swipe refresh layout itself, so no lookup is needed; a root of any other
      // type fails here with a ClassCastException.
      SwipeRefreshLayout compareSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentComboBinding((SwipeRefreshLayout) rootView, compareRecyclerView,
          compareSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
