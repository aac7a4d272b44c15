/*
 * Binds layout/activity_area_warnings.xml: a toolbar, a scroll area with the warnings list, an
 * error frame, a progress bar and the bottom navigation. There is no labelled block in bind; the
 * constructor does every lookup through RequiredViews.need, which throws a NullPointerException
 * naming any id it cannot find. The lookups follow field order, so the first absent id in that
 * order is the one reported. Three of the views are included layouts and are wrapped in their own
 * binding classes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.BottomNavigationBinding;
import app.ui.binding.FrameRootBinding;
import app.ui.binding.ToolbarBinding;
import se.braleria.weatherapp.R;

/** View binding of layout/activity_area_warnings.xml. */
public final class ActivityAreaWarningsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding areaWarningsToolbar;

  @NonNull
  public final NestedScrollView areaWarningsContent;

  @NonNull
  public final RecyclerView areaWarningsList;

  @NonNull
  public final FrameRootBinding areaWarningsError;

  @NonNull
  public final ProgressBar areaWarningsProgress;

  @NonNull
  public final BottomNavigationBinding areaWarningsBottomNavigation;

  private ActivityAreaWarningsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.areaWarningsToolbar = ToolbarBinding.bind(RequiredViews.need(rootView, R.id.area_warnings_toolbar));
    // need takes its type from the field it is assigned to, so a view of another class under this
    // id throws ClassCastException at this assignment.
    this.areaWarningsContent = RequiredViews.need(rootView, R.id.area_warnings_content);
    this.areaWarningsList = RequiredViews.need(rootView, R.id.area_warnings_list);
    this.areaWarningsError = FrameRootBinding.bind(RequiredViews.need(rootView, R.id.area_warnings_error));
    this.areaWarningsProgress = RequiredViews.need(rootView, R.id.area_warnings_progress);
    this.areaWarningsBottomNavigation = BottomNavigationBinding.bind(RequiredViews.need(rootView, R.id.area_warnings_bottom_navigation));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaWarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaWarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand only when the caller asks; inflating detached still
    // applies the parent's layout params.
    View root = inflater.inflate(R.layout.activity_area_warnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaWarningsBinding bind(@NonNull View rootView) {
    // The layout's root must be a LinearLayout, or this cast throws before any lookup runs.
    return new ActivityAreaWarningsBinding((LinearLayout) rootView);
  }
}
