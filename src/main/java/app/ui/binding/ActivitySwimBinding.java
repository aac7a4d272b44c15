/*
 * Binds the activity_swim layout: five included sub-layouts and one RecyclerView under a
 * ConstraintLayout root. Both inflate overloads feed the inflated root into bind. bind looks up
 * six children in a fixed order, wraps each include in its own binding class and keeps the
 * RecyclerView as found. It throws with the first id it cannot find.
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

public final class ActivitySwimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBinding swimBottomNav;

  @NonNull
  public final SwimErrorBinding swimError;

  /**
   * Bound from the view with id swim_error_network but typed as NoWarningsBinding, so its members
   * are those of that class.
   */
  @NonNull
  public final NoWarningsBinding swimErrorNetwork;

  /**
   * Holds a FrameRootBinding built from the swim_progress view, not a progress widget itself.
   */
  @NonNull
  public final FrameRootBinding swimProgress;

  @NonNull
  public final RecyclerView swimRecycler;

  @NonNull
  public final ToolbarBinding swimToolbar;

  private ActivitySwimBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding swimBottomNav, @NonNull SwimErrorBinding swimError,
      @NonNull NoWarningsBinding swimErrorNetwork, @NonNull FrameRootBinding swimProgress,
      @NonNull RecyclerView swimRecycler, @NonNull ToolbarBinding swimToolbar) {
    this.rootView = rootView;
    this.swimBottomNav = swimBottomNav;
    this.swimError = swimError;
    this.swimErrorNetwork = swimErrorNetwork;
    this.swimProgress = swimProgress;
    this.swimRecycler = swimRecycler;
    this.swimToolbar = swimToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). There is no parent to derive root layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the line below rather than the inflater. A true attachToParent with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwimBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Each id assignment comes before its lookup, so the throw below reports the exact view that
    // was absent. For example, a layout lacking swim_recycler fails with that name even though the
    // four includes before it were already bound.
    missingId: {
      id = R.id.swim_bottom_nav;
      View swimBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (swimBottomNav == null) {
        break missingId;
      }
      BottomNavigationBinding binding_swimBottomNav = BottomNavigationBinding.bind(swimBottomNav);

      id = R.id.swim_error;
      View swimError = ViewBindings.findChildViewById(rootView, id);
      if (swimError == null) {
        break missingId;
      }
      SwimErrorBinding binding_swimError = SwimErrorBinding.bind(swimError);

      id = R.id.swim_error_network;
      View swimErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (swimErrorNetwork == null) {
        break missingId;
      }
      NoWarningsBinding binding_swimErrorNetwork = NoWarningsBinding.bind(swimErrorNetwork);

      id = R.id.swim_progress;
      View swimProgress = ViewBindings.findChildViewById(rootView, id);
      if (swimProgress == null) {
        break missingId;
      }
      FrameRootBinding binding_swimProgress = FrameRootBinding.bind(swimProgress);

      // The RecyclerView is stored as found, without a sub-binding.
      id = R.id.swim_recycler;
      RecyclerView swimRecycler = ViewBindings.findChildViewById(rootView, id);
      if (swimRecycler == null) {
        break missingId;
      }

      id = R.id.swim_toolbar;
      View swimToolbar = ViewBindings.findChildViewById(rootView, id);
      if (swimToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_swimToolbar = ToolbarBinding.bind(swimToolbar);

      // The cast assumes the root element of activity_swim is a ConstraintLayout. Otherwise it
      // throws ClassCastException before any binding is returned.
      return new ActivitySwimBinding((ConstraintLayout) rootView, binding_swimBottomNav,
          binding_swimError, binding_swimErrorNetwork, binding_swimProgress, swimRecycler,
          binding_swimToolbar);
    }
    // Only reached through a break. getResourceName renders the id as its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
