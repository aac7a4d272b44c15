/*
 * Gives typed access to the views of the activity_articles layout. Both inflate overloads pass the
 * inflated root to bind. bind finds each required child by id in a fixed order and wraps the
 * included bottom navigation and toolbar in their own binding classes. It throws if any lookup
 * returns null. The result only stores those references.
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

public final class ActivityArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView archiveContainer;

  @NonNull
  public final BottomNavigationBinding bottomNavigation;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView archiveContainer,
      @NonNull BottomNavigationBinding bottomNavigation, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.archiveContainer = archiveContainer;
    this.bottomNavigation = bottomNavigation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; passing parent only lets it build fitting layout
    // params. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticlesBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, when only the toolbar is absent, the message names R.id.articles_toolbar.
    missingId: {
      id = R.id.articles_archive_container;
      FragmentContainerView archiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (archiveContainer == null) {
        break missingId;
      }

      id = R.id.articles_bottom_navigation;
      View articlesBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (articlesBottomNavigation == null) {
        break missingId;
      }
      BottomNavigationBinding binding_articlesBottomNavigation = BottomNavigationBinding.bind(articlesBottomNavigation);

      id = R.id.articles_toolbar;
      View articlesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (articlesToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_articlesToolbar = ToolbarBinding.bind(articlesToolbar);

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ActivityArticlesBinding((ConstraintLayout) rootView, archiveContainer,
          binding_articlesBottomNavigation, binding_articlesToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
