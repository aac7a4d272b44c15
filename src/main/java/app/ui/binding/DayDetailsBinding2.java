/*
 * Binds the fragment_day_details layout. inflate builds a CoordinatorLayout tree and passes its
 * root to bind, which checks for the single RecyclerView child and returns a holder with fixed
 * references. The root is exposed both as getRoot and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class DayDetailsBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RecyclerView dayDetailsRecycler;

  private DayDetailsBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull RecyclerView dayDetailsRecycler) {
    this.rootView = rootView;
    this.container = container;
    this.dayDetailsRecycler = dayDetailsRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own CoordinatorLayout rather than
    // parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_day_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayDetailsBinding2 bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException even if the recycler is present. Unlike the lookups, this step cannot
      // break out of the block.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.day_details_recycler;
      // If the recycler is absent, id already holds its resource id, and that is the id the error
      // after the block names.
      RecyclerView dayDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsRecycler == null) {
        break missingId;
      }

      return new DayDetailsBinding2((CoordinatorLayout) rootView, container, dayDetailsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
