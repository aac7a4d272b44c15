/*
 * Gives typed access to the main activity layout: inflate builds the view tree from the layout
 * resource, and bind looks up each required child by id and keeps it in a final field. Two
 * children, the bottom navigation and the toolbar, are included layouts, so each is passed to its
 * own binding class and its inner views are reached through that nested binding. bind checks the
 * eight lookups in a fixed order and throws an exception naming the first id it cannot find. It
 * casts the root to LinearLayout without checking it first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import se.braleria.weatherapp.R;

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so any
 * instance has all eight fields set.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationBinding bottomNavigationLayout;

  @NonNull
  public final AppBarLayout mainAppBar;

  @NonNull
  public final FrameLayout mainErrorContainer;

  @NonNull
  public final RecyclerView mainNotificationsRecycler;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final FrameLayout mainTakeoverAdContainer;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final MainActivityToolbarBinding toolbarLayout;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationBinding bottomNavigationLayout, @NonNull AppBarLayout mainAppBar,
      @NonNull FrameLayout mainErrorContainer, @NonNull RecyclerView mainNotificationsRecycler,
      @NonNull TabLayout mainTabLayout, @NonNull FrameLayout mainTakeoverAdContainer,
      @NonNull ViewPager2 mainViewPager, @NonNull MainActivityToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.mainAppBar = mainAppBar;
    this.mainErrorContainer = mainErrorContainer;
    this.mainNotificationsRecycler = mainNotificationsRecycler;
    this.mainTabLayout = mainTabLayout;
    this.mainTakeoverAdContainer = mainTakeoverAdContainer;
    this.mainViewPager = mainViewPager;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, already cast to LinearLayout, which is the top of the
    // inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root view and not the
    // parent. Parent only supplies layout parameters, and any attaching is done below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the resource id currently being looked up, so after a break it still names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.bottom_navigation_layout;
      View bottomNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLayout == null) {
        break missingId;
      }
      // The view found here is the root of an included layout, so it is wrapped by its binding
      // class instead of being stored as a plain view.
      BottomNavigationBinding binding_bottomNavigationLayout = BottomNavigationBinding.bind(bottomNavigationLayout);

      id = R.id.main_app_bar;
      AppBarLayout mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }

      id = R.id.main_error_container;
      FrameLayout mainErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainErrorContainer == null) {
        break missingId;
      }

      id = R.id.main_notifications_recycler;
      RecyclerView mainNotificationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainNotificationsRecycler == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.main_takeover_ad_container;
      FrameLayout mainTakeoverAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainTakeoverAdContainer == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      MainActivityToolbarBinding binding_toolbarLayout = MainActivityToolbarBinding.bind(toolbarLayout);

      // This line is reached only when all eight lookups succeed, and the cast requires the
      // layout's top element to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, binding_bottomNavigationLayout,
          mainAppBar, mainErrorContainer, mainNotificationsRecycler, mainTabLayout,
          mainTakeoverAdContainer, mainViewPager, binding_toolbarLayout);
    }
    // Turns the numeric id into its resource name, in package:type/entry form such as
    // …:id/main_tab_layout, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
