/*
 * Wraps the view tree of the favourites forecast screen so callers get typed references to its app
 * bar, toolbar, tabs, pager, swipe container, recycler and three included sub-layouts. inflate
 * builds the tree from the layout resource and hands it to bind. bind looks up each required child
 * by ID in a fixed order and stops at the first one that is absent. When every lookup succeeds,
 * the private constructor stores the views in final fields; a missing child instead ends bind with
 * a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import se.braleria.weatherapp.R;

public final class ActivityFavouritesForecastBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the binding built from the included bottom navigation view rather than the raw view, so
   * that include's children are reached through it. error and errorNoConnection work the same way.
   */
  @NonNull
  public final BottomNavigationBinding bottomNavigation;

  @NonNull
  public final GenericErrorBinding error;

  @NonNull
  public final NoWarningsBinding errorNoConnection;

  @NonNull
  public final RecyclerView mainNotificationsRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private ActivityFavouritesForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BottomNavigationBinding bottomNavigation,
      @NonNull GenericErrorBinding error, @NonNull NoWarningsBinding errorNoConnection,
      @NonNull RecyclerView mainNotificationsRecycler, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.error = error;
    this.errorNoConnection = errorNoConnection;
    this.mainNotificationsRecycler = mainNotificationsRecycler;
    this.swipeContainer = swipeContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static ActivityFavouritesForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavouritesForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_favourites_forecast, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup uses ViewBindings.findChildViewById, which searches below rootView and returns
   * null when no view there has the ID.
   */
  @NonNull
  public static ActivityFavouritesForecastBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the error.
    int id;
    // Any break leaves this block with id still holding the ID that failed. Only the return at its
    // end skips the throw below.
    missingId: {
      id = R.id.favourite_forecast_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.favourite_forecast_bottom_navigation;
      View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so anything it throws surfaces
      // before the later lookups run.
      BottomNavigationBinding binding_bottomNavigation = BottomNavigationBinding.bind(bottomNavigation);

      id = R.id.favourite_forecast_error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      GenericErrorBinding binding_error = GenericErrorBinding.bind(error);

      id = R.id.favourite_forecast_error_no_connection;
      View errorNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoConnection == null) {
        break missingId;
      }
      NoWarningsBinding binding_errorNoConnection = NoWarningsBinding.bind(errorNoConnection);

      id = R.id.favourite_forecast_main_notifications_recycler;
      RecyclerView mainNotificationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainNotificationsRecycler == null) {
        break missingId;
      }

      id = R.id.favourite_forecast_swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.favourite_forecast_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.favourite_forecast_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.favourite_forecast_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityFavouritesForecastBinding((ConstraintLayout) rootView, appBar,
          binding_bottomNavigation, binding_error, binding_errorNoConnection,
          mainNotificationsRecycler, swipeContainer, tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the numeric ID into its resource name. For example, if only the tab
    // layout is absent, six lookups succeed and the message names favourite_forecast_tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
