/*
 * Binds layout/activity_combo_hours.xml: a toolbar, the hours list and the bottom navigation
 * inside a LinearLayout root. The constructor finds each view through RequiredViews.need, in field
 * order. The first id it cannot find is thrown as a NullPointerException with its name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.BottomNavigationBinding;
import app.ui.binding.ToolbarBinding;
import se.braleria.weatherapp.R;

/** View binding of layout/activity_combo_hours.xml. */
public final class ActivityComboHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RecyclerView hoursRecycler;

  @NonNull
  public final BottomNavigationBinding comboHoursBottomNavigation;

  private ActivityComboHoursBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The toolbar id is shared with other layouts, and lookups search only under this root, so
    // another screen's toolbar cannot be picked up here.
    this.toolbar = ToolbarBinding.bind(RequiredViews.need(rootView, R.id.toolbar));
    // Assigning to a RecyclerView field checks the type of the found view; a view of another class
    // throws ClassCastException here.
    this.hoursRecycler = RequiredViews.need(rootView, R.id.hours_recycler);
    this.comboHoursBottomNavigation = BottomNavigationBinding.bind(RequiredViews.need(rootView, R.id.combo_hours_bottom_navigation));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComboHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComboHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_combo_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComboHoursBinding bind(@NonNull View rootView) {
    return new ActivityComboHoursBinding((LinearLayout) rootView);
  }
}
