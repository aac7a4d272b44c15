/*
 * Gives typed access to the views of the activity_more layout: a ConstraintLayout root, a
 * RecyclerView, and nested bindings for the bottom navigation and toolbar containers. Both inflate
 * methods build the tree and pass it to bind, and bind can also wrap a tree that already exists.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBinding moreBottomNavigation;

  @NonNull
  public final RecyclerView moreList;

  @NonNull
  public final ToolbarBinding moreToolbar;

  private ActivityMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding moreBottomNavigation, @NonNull RecyclerView moreList,
      @NonNull ToolbarBinding moreToolbar) {
    this.rootView = rootView;
    this.moreBottomNavigation = moreBottomNavigation;
    this.moreList = moreList;
    this.moreToolbar = moreToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, and the attach happens separately below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID that failed, and the
    // statements after the block turn it into the error; the block itself can only end by
    // returning.
    missingId: {
      id = R.id.more_bottom_navigation_container;
      View moreBottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreBottomNavigationContainer == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup, so if the container lacks one of its
      // own views, that nested bind throws first, before more_list is checked at all.
      BottomNavigationBinding moreBottomNavigation = BottomNavigationBinding.bind(moreBottomNavigationContainer);

      id = R.id.more_list;
      RecyclerView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.more_toolbar_container;
      View moreToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreToolbarContainer == null) {
        break missingId;
      }
      ToolbarBinding moreToolbar = ToolbarBinding.bind(moreToolbarContainer);

      // The cast needs the layout root to be a ConstraintLayout; any other type fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivityMoreBinding((ConstraintLayout) rootView, moreBottomNavigation, moreList,
          moreToolbar);
    }
    // getResourceName returns the package:type/entry form, so a missing list gives a message
    // ending in ":id/more_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
