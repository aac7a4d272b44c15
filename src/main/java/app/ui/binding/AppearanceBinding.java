/*
 * Wraps the activity_appearance_settings layout as typed references to its ConstraintLayout root
 * and three children, so callers never look views up themselves. Both inflate variants parse the
 * layout and pass the new root to bind. bind finds each child by id in a fixed order: bottom
 * navigation container, content, then toolbar container. The two containers are wrapped in their
 * own bindings, and the fragment container is kept as a raw view. The instance is constructed only
 * when every lookup succeeds; otherwise bind throws a NullPointerException naming the first absent
 * id.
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

public final class AppearanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built over the appearance_bottom_navigation_container view, not that
   * view itself, so its children are reached through this field.
   */
  @NonNull
  public final BottomNavigationBinding appearanceBottomNavigationContainer;

  @NonNull
  public final FragmentContainerView appearanceContent;

  @NonNull
  public final ToolbarBinding appearanceToolbarContainer;

  private AppearanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding appearanceBottomNavigationContainer,
      @NonNull FragmentContainerView appearanceContent,
      @NonNull ToolbarBinding appearanceToolbarContainer) {
    this.rootView = rootView;
    this.appearanceBottomNavigationContainer = appearanceBottomNavigationContainer;
    this.appearanceContent = appearanceContent;
    this.appearanceToolbarContainer = appearanceToolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, and parent only supplies layout params. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_appearance_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppearanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.appearance_bottom_navigation_container;
      View appearanceBottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (appearanceBottomNavigationContainer == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it throws propagates before
      // appearance_content is checked.
      BottomNavigationBinding binding_appearanceBottomNavigationContainer = BottomNavigationBinding.bind(appearanceBottomNavigationContainer);

      id = R.id.appearance_content;
      FragmentContainerView appearanceContent = ViewBindings.findChildViewById(rootView, id);
      if (appearanceContent == null) {
        break missingId;
      }

      id = R.id.appearance_toolbar_container;
      View appearanceToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appearanceToolbarContainer == null) {
        break missingId;
      }
      ToolbarBinding binding_appearanceToolbarContainer = ToolbarBinding.bind(appearanceToolbarContainer);

      // The cast requires the layout root to be a ConstraintLayout; any other root class fails
      // here with ClassCastException.
      return new AppearanceBinding((ConstraintLayout) rootView,
          binding_appearanceBottomNavigationContainer, appearanceContent,
          binding_appearanceToolbarContainer);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that int into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
