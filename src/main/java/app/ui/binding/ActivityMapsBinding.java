/*
 * Binds the maps screen layout. inflate creates the view tree, and bind checks, in a fixed order,
 * that each of six required children exists. The error state and the bottom navigation are
 * included layouts, so each is wrapped in its own binding. The first missing id ends the search
 * and is reported in a NullPointerException, and no partly filled binding is returned. The root is
 * cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import se.braleria.weatherapp.R;

/**
 * Field names differ from the layout ids: tabLayout is found under maps_tab_layout and errorState
 * under maps_error_state. Searching the layout XML by field name will therefore not find the view.
 */
public final class ActivityMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mapsContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar mapsProgress;

  @NonNull
  public final MapsErrorBinding errorState;

  @NonNull
  public final BottomNavigationBinding bottomNavigation;

  private ActivityMapsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout mapsContent,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull ProgressBar mapsProgress, @NonNull MapsErrorBinding errorState,
      @NonNull BottomNavigationBinding bottomNavigation) {
    this.rootView = rootView;
    this.mapsContent = mapsContent;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.mapsProgress = mapsProgress;
    this.errorState = errorState;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only decides the layout parameters here. Attaching is done
    // separately, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    missingId: {
      id = R.id.maps_content;
      LinearLayout mapsContent = ViewBindings.findChildViewById(rootView, id);
      if (mapsContent == null) {
        break missingId;
      }

      id = R.id.maps_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.maps_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.maps_progress;
      ProgressBar mapsProgress = ViewBindings.findChildViewById(rootView, id);
      if (mapsProgress == null) {
        break missingId;
      }

      id = R.id.maps_error_state;
      View mapsErrorState = ViewBindings.findChildViewById(rootView, id);
      if (mapsErrorState == null) {
        break missingId;
      }
      // The error state view is the root of an included layout, so it is wrapped by its own
      // binding class.
      MapsErrorBinding errorState = MapsErrorBinding.bind(mapsErrorState);

      id = R.id.maps_bottom_navigation;
      View mapsBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mapsBottomNavigation == null) {
        break missingId;
      }
      // The bottom navigation is handled the same way: it is found under maps_bottom_navigation
      // but exposed as bottomNavigation.
      BottomNavigationBinding bottomNavigation = BottomNavigationBinding.bind(mapsBottomNavigation);

      return new ActivityMapsBinding((ConstraintLayout) rootView, mapsContent, tabLayout,
          viewPager, mapsProgress, errorState, bottomNavigation);
    }
    // id still holds the last id tried, which is the one whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
