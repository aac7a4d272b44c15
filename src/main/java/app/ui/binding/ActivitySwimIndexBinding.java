/*
 * Maps the activity_swim_index layout to typed fields. bind resolves three children in order,
 * wrapping the bottom navigation and toolbar includes in their binding classes and keeping the
 * fragment container as found. It throws naming the first absent id. Both inflate overloads end in
 * bind.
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

public final class ActivitySwimIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id bottom_navigation_container, not bottom_navigation.
   */
  @NonNull
  public final BottomNavigationBinding bottomNavigation;

  @NonNull
  public final FragmentContainerView mainContent;

  /**
   * Filled from the view with id toolbar_container.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivitySwimIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding bottomNavigation, @NonNull FragmentContainerView mainContent,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwimIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwimIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The addView below does so only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_swim_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwimIndexBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id is updated before each lookup, so a missing main_content produces an error naming
    // main_content even though the bottom navigation was already bound.
    missingId: {
      id = R.id.bottom_navigation_container;
      View bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }
      BottomNavigationBinding binding_bottomNavigationContainer = BottomNavigationBinding.bind(bottomNavigationContainer);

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
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      return new ActivitySwimIndexBinding((ConstraintLayout) rootView,
          binding_bottomNavigationContainer, mainContent, binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
