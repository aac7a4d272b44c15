/*
 * Binds the day-details screen layout to typed fields, so callers reach its views without repeated
 * lookups. The inflate overloads turn the layout resource into a view tree and pass its root to
 * bind. bind finds six required children by id, wraps the four include roots in their own binding
 * types, and builds the instance only when all six are present. A missing child makes bind throw a
 * NullPointerException naming that id, so a returned binding has no null fields. The instance
 * holds nothing beyond these view and binding references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import se.braleria.weatherapp.R;

public final class DayDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the view found at day_details_bottom_navigation, not the raw
   * view.
   */
  @NonNull
  public final BottomNavigationBinding dayDetailsBottomNavigation;

  @NonNull
  public final ForecastDateSwitchBinding dayDetailsDateSwitch;

  @NonNull
  public final ProgressBar dayDetailsProgressBar;

  @NonNull
  public final SponsorshipBinding dayDetailsSponsor;

  @NonNull
  public final ToolbarBinding dayDetailsToolbar;

  @NonNull
  public final ViewPager2 dayDetailsViewPager;

  private DayDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding dayDetailsBottomNavigation,
      @NonNull ForecastDateSwitchBinding dayDetailsDateSwitch,
      @NonNull ProgressBar dayDetailsProgressBar, @NonNull SponsorshipBinding dayDetailsSponsor,
      @NonNull ToolbarBinding dayDetailsToolbar, @NonNull ViewPager2 dayDetailsViewPager) {
    this.rootView = rootView;
    this.dayDetailsBottomNavigation = dayDetailsBottomNavigation;
    this.dayDetailsDateSwitch = dayDetailsDateSwitch;
    this.dayDetailsProgressBar = dayDetailsProgressBar;
    this.dayDetailsSponsor = dayDetailsSponsor;
    this.dayDetailsToolbar = dayDetailsToolbar;
    this.dayDetailsViewPager = dayDetailsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root, and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Attach is
    // false here and attaching is done by hand, so bind gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_day_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // For example, if the navigation and date switch are found but the progress bar is not, id
    // holds day_details_progress_bar when control reaches the throw.
    missingId: {
      id = R.id.day_details_bottom_navigation;
      View dayDetailsBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsBottomNavigation == null) {
        break missingId;
      }
      // The include root is wrapped at once, and any exception from that bind propagates out
      // before the later views are looked up.
      BottomNavigationBinding binding_dayDetailsBottomNavigation = BottomNavigationBinding.bind(dayDetailsBottomNavigation);

      id = R.id.day_details_date_switch;
      View dayDetailsDateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsDateSwitch == null) {
        break missingId;
      }
      ForecastDateSwitchBinding binding_dayDetailsDateSwitch = ForecastDateSwitchBinding.bind(dayDetailsDateSwitch);

      id = R.id.day_details_progress_bar;
      ProgressBar dayDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.day_details_sponsor;
      View dayDetailsSponsor = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsSponsor == null) {
        break missingId;
      }
      SponsorshipBinding binding_dayDetailsSponsor = SponsorshipBinding.bind(dayDetailsSponsor);

      id = R.id.day_details_toolbar;
      View dayDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_dayDetailsToolbar = ToolbarBinding.bind(dayDetailsToolbar);

      id = R.id.day_details_view_pager;
      ViewPager2 dayDetailsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsViewPager == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed. The cast requires the inflated root to
      // be a ConstraintLayout, or it throws ClassCastException.
      return new DayDetailsBinding((ConstraintLayout) rootView, binding_dayDetailsBottomNavigation,
          binding_dayDetailsDateSwitch, dayDetailsProgressBar, binding_dayDetailsSponsor,
          binding_dayDetailsToolbar, dayDetailsViewPager);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
