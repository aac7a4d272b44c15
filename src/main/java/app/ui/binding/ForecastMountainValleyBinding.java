/*
 * Gives typed access to the activity_forecast_mountain_valley screen: a RecyclerView plus nested
 * bindings for the bottom navigation and the toolbar. Both inflate overloads end in bind. bind
 * finds each container by id and wraps the two containers in their own bindings. A missing view
 * stops binding with a NullPointerException that names its resource.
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

public final class ForecastMountainValleyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBinding bottomNav;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ToolbarBinding toolbar;

  private ForecastMountainValleyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding bottomNav, @NonNull RecyclerView recycler,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastMountainValleyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, parent.addView is never reached, and the root
    // gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForecastMountainValleyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forecast_mountain_valley, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForecastMountainValleyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in a fixed order: bottom navigation, then recycler, then toolbar. The first
    // failure sets the id reported below.
    missingId: {
      id = R.id.ski_forecast_mv_bottom_nav;
      // Found as a plain View and then wrapped, so the field exposes the navigation's inner views
      // rather than the container itself.
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      BottomNavigationBinding binding_bottomNav = BottomNavigationBinding.bind(bottomNav);

      id = R.id.ski_forecast_mv_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.ski_forecast_mv_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built from the container found under this root, and it is reached
      // through the toolbar field.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ForecastMountainValleyBinding((ConstraintLayout) rootView, binding_bottomNav,
          recycler, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
