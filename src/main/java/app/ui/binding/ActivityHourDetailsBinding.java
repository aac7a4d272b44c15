/*
 * Wraps an inflated hour-details screen in one object whose final fields give typed access to its
 * views. inflate builds the view tree from the layout resource and hands the root to bind. bind
 * looks up seven required descendants by id. Five of them (bottom nav, date switch, error
 * container, sponsor, toolbar) are wrapped in their own binding objects, and the progress bar and
 * view pager are kept as plain views. The private constructor stores the results, so every
 * instance comes from a lookup pass that succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * View binding for the {@code activity_hour_details} layout.
 */
public final class ActivityHourDetailsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Included sections are held as their own binding objects, so their inner views are reached
   * through these fields rather than directly on this class.
   */
  @NonNull
  public final BottomNavigationBinding bottomNav;

  @NonNull
  public final ForecastDateSwitchBinding dateSwitch;

  @NonNull
  public final GenericErrorBinding errorContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SponsorshipBinding sponsor;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to build an instance, and each argument has passed its id
   * check.
   */
  private ActivityHourDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding bottomNav, @NonNull ForecastDateSwitchBinding dateSwitch,
      @NonNull GenericErrorBinding errorContainer, @NonNull ProgressBar progressBar,
      @NonNull SponsorshipBinding sponsor, @NonNull ToolbarBinding toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.dateSwitch = dateSwitch;
    this.errorContainer = errorContainer;
    this.progressBar = progressBar;
    this.sponsor = sponsor;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHourDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater read layout params for the root, and false keeps it
    // detached. With true the inflater would return the parent, so attaching is done by hand below
    // and bind receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_hour_details, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHourDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null it still holds the id that was
    // not found, and the code after the block reports that id.
    int id;
    // Breaking out of this labelled block is the only path to the exception; a full pass returns
    // from inside it.
    missingId: {
      id = R.id.forecast_hour_details_bottom_nav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // Each included section is bound as soon as it is found, so any failure inside its own bind
      // surfaces before later ids are checked.
      BottomNavigationBinding binding_bottomNav = BottomNavigationBinding.bind(bottomNav);

      id = R.id.forecast_hour_details_date_switch;
      View dateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitch == null) {
        break missingId;
      }
      ForecastDateSwitchBinding binding_dateSwitch = ForecastDateSwitchBinding.bind(dateSwitch);

      id = R.id.forecast_hour_details_error_container;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      GenericErrorBinding binding_errorContainer = GenericErrorBinding.bind(errorContainer);

      id = R.id.forecast_hour_details_progress_bar;
      // The progress bar and view pager are used without a binding wrapper; the assignment fixes
      // the type of the lookup's generic result.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.forecast_hour_details_sponsor;
      View sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }
      SponsorshipBinding binding_sponsor = SponsorshipBinding.bind(sponsor);

      id = R.id.forecast_hour_details_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.forecast_hour_details_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Lookups run in
      // declaration order, so if several ids are absent, only the first is named; if all are
      // absent, that is the bottom nav.
      return new ActivityHourDetailsBinding((ConstraintLayout) rootView, binding_bottomNav,
          binding_dateSwitch, binding_errorContainer, progressBar, binding_sponsor, binding_toolbar,
          viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
