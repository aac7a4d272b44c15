/*
 * Binds a screen whose root is a LinearLayout holding a bottom navigation bar, a RecyclerView and
 * a toolbar, and exposes them as typed fields. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child by id, wraps the navigation and toolbar views in
 * their own binding types and builds the holder. The constructor is private and only bind calls
 * it, so every instance has all views present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ActivityAllSwimReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationBinding allSwimReviewsBottomNavigation;

  @NonNull
  public final RecyclerView allSwimReviewsRecycler;

  @NonNull
  public final ToolbarBinding allSwimReviewsToolbar;

  private ActivityAllSwimReviewsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationBinding allSwimReviewsBottomNavigation,
      @NonNull RecyclerView allSwimReviewsRecycler, @NonNull ToolbarBinding allSwimReviewsToolbar) {
    this.rootView = rootView;
    this.allSwimReviewsBottomNavigation = allSwimReviewsBottomNavigation;
    this.allSwimReviewsRecycler = allSwimReviewsRecycler;
    this.allSwimReviewsToolbar = allSwimReviewsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ActivityAllSwimReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSwimReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and the view is always
    // added by hand afterwards, so bind gets the same root either way. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_all_swim_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSwimReviewsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.all_swim_reviews_bottom_navigation;
      View allSwimReviewsBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (allSwimReviewsBottomNavigation == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method before the recycler and toolbar are
      // checked.
      BottomNavigationBinding binding_allSwimReviewsBottomNavigation = BottomNavigationBinding.bind(allSwimReviewsBottomNavigation);

      id = R.id.all_swim_reviews_recycler;
      RecyclerView allSwimReviewsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allSwimReviewsRecycler == null) {
        break missingId;
      }

      id = R.id.all_swim_reviews_toolbar;
      View allSwimReviewsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (allSwimReviewsToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_allSwimReviewsToolbar = ToolbarBinding.bind(allSwimReviewsToolbar);

      return new ActivityAllSwimReviewsBinding((LinearLayout) rootView,
          binding_allSwimReviewsBottomNavigation, allSwimReviewsRecycler,
          binding_allSwimReviewsToolbar);
    }
    // Reached only through a break, so id still holds the last id assigned. If the recycler is
    // missing, the message names all_swim_reviews_recycler and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
