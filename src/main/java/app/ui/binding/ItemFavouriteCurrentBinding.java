/*
 * Wraps one inflated row layout and exposes its 23 child views as typed, non-null fields, so
 * callers can fill them without repeated lookups. Instances are created only through bind. A
 * caller either passes bind a view it already holds, or calls inflate, which inflates the layout
 * and then hands the new root to bind. bind resolves every required id before the private
 * constructor runs, so a finished object never holds a null field. If an id is absent it throws
 * instead of returning a partial binding. The fields are final and all point into the single view
 * tree that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import se.braleria.weatherapp.R;

public final class ItemFavouriteCurrentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View because bind does not cast its lookup result, so a view of any class with
   * this id satisfies the check.
   */
  @NonNull
  public final View favouriteCurrentDiv1;

  @NonNull
  public final TextView favouriteCurrentError;

  /**
   * This is a ConstraintLayout Group. Changing its visibility also changes the visibility of the
   * views it references in the layout, so those views can be shown or hidden with one call.
   */
  @NonNull
  public final Group favouriteCurrentErrorGroup;

  @NonNull
  public final LinearLayout favouriteCurrentForecastContainer;

  /**
   * Also a Group, so setting its visibility applies to every view it references rather than to a
   * single widget.
   */
  @NonNull
  public final Group favouriteCurrentHeaderContentGroup;

  @NonNull
  public final ImageView favouriteCurrentIcon;

  @NonNull
  public final Button favouriteCurrentNoLocationButton;

  @NonNull
  public final ImageView favouriteCurrentNowSunIcon;

  @NonNull
  public final TextView favouriteCurrentNowTemp;

  @NonNull
  public final TextView favouriteCurrentNowTime;

  @NonNull
  public final TextView favouriteCurrentPlace;

  @NonNull
  public final ProgressBar favouriteCurrentProgress;

  @NonNull
  public final ImageView favouriteCurrentRefreshIcon;

  @NonNull
  public final TextView favouriteCurrentRegion;

  @NonNull
  public final ImageView favouriteCurrentSecondSunIcon;

  @NonNull
  public final TextView favouriteCurrentSecondTemp;

  @NonNull
  public final TextView favouriteCurrentSecondTime;

  @NonNull
  public final ImageView favouriteCurrentShapeIcon;

  /**
   * Also a Group: its visibility propagates to the views it references, separately from the other
   * two groups.
   */
  @NonNull
  public final Group favouriteCurrentSubContentGroup;

  @NonNull
  public final ImageView favouriteCurrentThirdSunIcon;

  @NonNull
  public final TextView favouriteCurrentThirdTemp;

  @NonNull
  public final TextView favouriteCurrentThirdTime;

  @NonNull
  public final TextView favouriteCurrentUpdate;

  private ItemFavouriteCurrentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View favouriteCurrentDiv1, @NonNull TextView favouriteCurrentError,
      @NonNull Group favouriteCurrentErrorGroup,
      @NonNull LinearLayout favouriteCurrentForecastContainer,
      @NonNull Group favouriteCurrentHeaderContentGroup, @NonNull ImageView favouriteCurrentIcon,
      @NonNull Button favouriteCurrentNoLocationButton,
      @NonNull ImageView favouriteCurrentNowSunIcon, @NonNull TextView favouriteCurrentNowTemp,
      @NonNull TextView favouriteCurrentNowTime, @NonNull TextView favouriteCurrentPlace,
      @NonNull ProgressBar favouriteCurrentProgress,
      @NonNull ImageView favouriteCurrentRefreshIcon, @NonNull TextView favouriteCurrentRegion,
      @NonNull ImageView favouriteCurrentSecondSunIcon,
      @NonNull TextView favouriteCurrentSecondTemp, @NonNull TextView favouriteCurrentSecondTime,
      @NonNull ImageView favouriteCurrentShapeIcon,
      @NonNull Group favouriteCurrentSubContentGroup,
      @NonNull ImageView favouriteCurrentThirdSunIcon,
      @NonNull TextView favouriteCurrentThirdTemp, @NonNull TextView favouriteCurrentThirdTime,
      @NonNull TextView favouriteCurrentUpdate) {
    this.rootView = rootView;
    this.favouriteCurrentDiv1 = favouriteCurrentDiv1;
    this.favouriteCurrentError = favouriteCurrentError;
    this.favouriteCurrentErrorGroup = favouriteCurrentErrorGroup;
    this.favouriteCurrentForecastContainer = favouriteCurrentForecastContainer;
    this.favouriteCurrentHeaderContentGroup = favouriteCurrentHeaderContentGroup;
    this.favouriteCurrentIcon = favouriteCurrentIcon;
    this.favouriteCurrentNoLocationButton = favouriteCurrentNoLocationButton;
    this.favouriteCurrentNowSunIcon = favouriteCurrentNowSunIcon;
    this.favouriteCurrentNowTemp = favouriteCurrentNowTemp;
    this.favouriteCurrentNowTime = favouriteCurrentNowTime;
    this.favouriteCurrentPlace = favouriteCurrentPlace;
    this.favouriteCurrentProgress = favouriteCurrentProgress;
    this.favouriteCurrentRefreshIcon = favouriteCurrentRefreshIcon;
    this.favouriteCurrentRegion = favouriteCurrentRegion;
    this.favouriteCurrentSecondSunIcon = favouriteCurrentSecondSunIcon;
    this.favouriteCurrentSecondTemp = favouriteCurrentSecondTemp;
    this.favouriteCurrentSecondTime = favouriteCurrentSecondTime;
    this.favouriteCurrentShapeIcon = favouriteCurrentShapeIcon;
    this.favouriteCurrentSubContentGroup = favouriteCurrentSubContentGroup;
    this.favouriteCurrentThirdSunIcon = favouriteCurrentThirdSunIcon;
    this.favouriteCurrentThirdTemp = favouriteCurrentThirdTemp;
    this.favouriteCurrentThirdTime = favouriteCurrentThirdTime;
    this.favouriteCurrentUpdate = favouriteCurrentUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call: the view that was given to bind.
    return rootView;
  }

  @NonNull
  public static ItemFavouriteCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent's LayoutParams be applied to
    // the root, while the attach itself is left to the next step.
    View root = inflater.inflate(R.layout.item_favourite_current, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes through the same checks as any existing view, so a layout missing a
    // required id fails here too.
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteCurrentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is reassigned just before each lookup, so a break out of this labelled block leaves it
    // holding the id that was not found. The code after the block relies on that.
    missingId: {
      id = R.id.favourite_current_div_1;
      // findChildViewById returns null when no view with this id is found under rootView. There is
      // no cast here because the field is a plain View.
      View favouriteCurrentDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentDiv1 == null) {
        break missingId;
      }

      id = R.id.favourite_current_error;
      // Each cast assumes the view with that id has the declared class. A view of a different
      // class throws ClassCastException instead of the missing-view error below.
      TextView favouriteCurrentError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentError == null) {
        break missingId;
      }

      id = R.id.favourite_current_error_group;
      Group favouriteCurrentErrorGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentErrorGroup == null) {
        break missingId;
      }

      id = R.id.favourite_current_forecast_container;
      LinearLayout favouriteCurrentForecastContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentForecastContainer == null) {
        break missingId;
      }

      id = R.id.favourite_current_header_content_group;
      Group favouriteCurrentHeaderContentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentHeaderContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_current_icon;
      ImageView favouriteCurrentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentIcon == null) {
        break missingId;
      }

      id = R.id.favourite_current_no_location_button;
      Button favouriteCurrentNoLocationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentNoLocationButton == null) {
        break missingId;
      }

      id = R.id.favourite_current_now_sun_icon;
      ImageView favouriteCurrentNowSunIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentNowSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_current_now_temp;
      TextView favouriteCurrentNowTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentNowTemp == null) {
        break missingId;
      }

      id = R.id.favourite_current_now_time;
      TextView favouriteCurrentNowTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentNowTime == null) {
        break missingId;
      }

      id = R.id.favourite_current_place;
      TextView favouriteCurrentPlace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentPlace == null) {
        break missingId;
      }

      id = R.id.favourite_current_progress;
      // Checks run in a fixed order, so when several ids are missing only the first is reported.
      // For example, if both favourite_current_progress and favourite_current_update are absent,
      // the message names favourite_current_progress.
      ProgressBar favouriteCurrentProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentProgress == null) {
        break missingId;
      }

      id = R.id.favourite_current_refresh_icon;
      ImageView favouriteCurrentRefreshIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentRefreshIcon == null) {
        break missingId;
      }

      id = R.id.favourite_current_region;
      TextView favouriteCurrentRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentRegion == null) {
        break missingId;
      }

      id = R.id.favourite_current_second_sun_icon;
      ImageView favouriteCurrentSecondSunIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentSecondSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_current_second_temp;
      TextView favouriteCurrentSecondTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentSecondTemp == null) {
        break missingId;
      }

      id = R.id.favourite_current_second_time;
      TextView favouriteCurrentSecondTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentSecondTime == null) {
        break missingId;
      }

      id = R.id.favourite_current_shape_icon;
      ImageView favouriteCurrentShapeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentShapeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_current_sub_content_group;
      Group favouriteCurrentSubContentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentSubContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_current_third_sun_icon;
      ImageView favouriteCurrentThirdSunIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentThirdSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_current_third_temp;
      TextView favouriteCurrentThirdTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentThirdTemp == null) {
        break missingId;
      }

      id = R.id.favourite_current_third_time;
      TextView favouriteCurrentThirdTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentThirdTime == null) {
        break missingId;
      }

      id = R.id.favourite_current_update;
      TextView favouriteCurrentUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteCurrentUpdate == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all children have been found. A root of
      // any other class throws ClassCastException at this point.
      return new ItemFavouriteCurrentBinding((ConstraintLayout) rootView, favouriteCurrentDiv1,
          favouriteCurrentError, favouriteCurrentErrorGroup, favouriteCurrentForecastContainer,
          favouriteCurrentHeaderContentGroup, favouriteCurrentIcon,
          favouriteCurrentNoLocationButton, favouriteCurrentNowSunIcon, favouriteCurrentNowTemp,
          favouriteCurrentNowTime, favouriteCurrentPlace, favouriteCurrentProgress,
          favouriteCurrentRefreshIcon, favouriteCurrentRegion, favouriteCurrentSecondSunIcon,
          favouriteCurrentSecondTemp, favouriteCurrentSecondTime, favouriteCurrentShapeIcon,
          favouriteCurrentSubContentGroup, favouriteCurrentThirdSunIcon, favouriteCurrentThirdTemp,
          favouriteCurrentThirdTime, favouriteCurrentUpdate);
    }
    // getResourceName turns the integer id into its package:type/entry name. If
    // favourite_current_update was the failed lookup, the text ends in
    // id/favourite_current_update. It throws Resources.NotFoundException if the id is unknown to
    // the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, so a caller never
    // receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
