/*
 * Binds the fragment_combo_hours layout, whose root is a SwipeRefreshLayout holding one
 * RecyclerView. inflate builds the tree and passes its root to bind, which finds the recycler by
 * id and returns a holder whose references stay fixed. The same root object is reachable both
 * through getRoot and as refreshLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ComboHoursBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView comboHoursRecycler;

  /**
   * Refers to the same SwipeRefreshLayout as rootView, not to a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ComboHoursBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView comboHoursRecycler, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.comboHoursRecycler = comboHoursRecycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout root that bind expects; when
    // attachment is asked for, it happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_combo_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboHoursBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The recycler is the only child looked up, so it is the only id that can appear in the
      // missing-view message.
      id = R.id.combo_hours_recycler;
      RecyclerView comboHoursRecycler = ViewBindings.findChildViewById(rootView, id);
      if (comboHoursRecycler == null) {
        break missingId;
      }

      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new ComboHoursBinding((SwipeRefreshLayout) rootView, comboHoursRecycler,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
