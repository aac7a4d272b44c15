/*
 * Wraps the hours screen's view tree in an object with typed fields. The root is a
 * SwipeRefreshLayout that holds a RecyclerView. inflate builds the tree from the layout and hands
 * it to bind. bind finds the list child and, if it is absent, throws an exception that names the
 * missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * ViewBinding-liknande klass.
 */
public final class FragmentHoursBinding implements ViewBinding {

  private final SwipeRefreshLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  private FragmentHoursBinding(SwipeRefreshLayout rootView,
      SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentHoursBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view. parent must be non-null when attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHoursBinding bind(View rootView) {
    // The root itself is the refresh layout. A root of any other class throws ClassCastException
    // here, before the child lookup runs.
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentHoursBinding((SwipeRefreshLayout) rootView, swipeRefresh, recyclerView);
    }
    // getResourceName turns the failed id into a readable "package:type/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
