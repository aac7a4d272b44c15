/*
 * Gives typed access to the warnings-selected activity layout, whose children are a fragment
 * container plus nested toolbar and bottom-navigation bindings under a ConstraintLayout root.
 * inflate loads the layout and passes its root to bind. bind checks the three children in order
 * and builds the binding only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * Only bind calls the private constructor, so a returned instance never holds a null view.
 */
public final class ActivityWarningsSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBinding bottomNavigationContainer;

  @NonNull
  public final FragmentContainerView mainContent;

  @NonNull
  public final ToolbarBinding toolbarContainer;

  private ActivityWarningsSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding bottomNavigationContainer,
      @NonNull FragmentContainerView mainContent, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.mainContent = mainContent;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningsSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the layout file are not applied
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningsSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here; attaching, if asked for, happens in
    // the next step.
    View root = inflater.inflate(R.layout.activity_warnings_selected, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningsSelectedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bottom_navigation_container;
      View bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }
      // The nested binding is made from the found container before the next lookup runs.
      BottomNavigationBinding bottomNavigationBinding = BottomNavigationBinding.bind(bottomNavigationContainer);

      id = R.id.main_content;
      FragmentContainerView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarContainer);

      // A layout root that is not a ConstraintLayout fails with ClassCastException at this cast.
      return new ActivityWarningsSelectedBinding((ConstraintLayout) rootView,
          bottomNavigationBinding, mainContent, toolbarBinding);
    }
    // id still holds the last lookup that failed. For example, a missing toolbar_container reports
    // that name even though the two earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
