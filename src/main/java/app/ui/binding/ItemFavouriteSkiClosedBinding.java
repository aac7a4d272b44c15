/*
 * Binds one list item layout for a favourite entry and gives typed access to its 26 child views:
 * text fields, icons, a progress bar, a forecast container and several ConstraintLayout groups.
 * inflate builds the item from its layout and passes it to bind. bind searches for each child by
 * ID in the same order as the fields and stops at the first miss. The private constructor runs
 * only when all 26 are found; otherwise a NullPointerException names the first missing ID. There
 * is no one-argument inflate, so callers always supply the parent and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemFavouriteSkiClosedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references. Each of the five
   * Group fields can therefore show or hide a set of views in one call.
   */
  @NonNull
  public final Group arrowGroup;

  /**
   * Held as a plain View, so only View methods are available without a cast. rearrangeShade is the
   * same.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView error;

  @NonNull
  public final Group errorGroup;

  /**
   * As a LinearLayout, this field is a container that can hold child views, unlike the leaf
   * widgets around it.
   */
  @NonNull
  public final LinearLayout forecastContainer;

  @NonNull
  public final Group headerContentGroup;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mountainHour;

  @NonNull
  public final TextView mountainLabel;

  @NonNull
  public final ImageView mountainSunIcon;

  @NonNull
  public final TextView mountainTemp;

  @NonNull
  public final TextView place;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Group rearrangeGroup;

  @NonNull
  public final ImageView rearrangeIcon;

  @NonNull
  public final View rearrangeShade;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView region;

  @NonNull
  public final ImageView shapeIcon;

  @NonNull
  public final Group subContentGroup;

  @NonNull
  public final TextView valleyHour;

  @NonNull
  public final TextView valleyLabel;

  @NonNull
  public final ImageView valleySunIcon;

  @NonNull
  public final TextView valleyTemp;

  @NonNull
  public final TextView warning;

  /**
   * To add a child, you need a field, a parameter here, an assignment, a lookup in bind and an
   * argument in bind's constructor call. All of them must stay in the same order.
   */
  private ItemFavouriteSkiClosedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group arrowGroup, @NonNull View div1, @NonNull TextView edit,
      @NonNull TextView error, @NonNull Group errorGroup, @NonNull LinearLayout forecastContainer,
      @NonNull Group headerContentGroup, @NonNull ImageView icon, @NonNull TextView mountainHour,
      @NonNull TextView mountainLabel, @NonNull ImageView mountainSunIcon,
      @NonNull TextView mountainTemp, @NonNull TextView place, @NonNull ProgressBar progress,
      @NonNull Group rearrangeGroup, @NonNull ImageView rearrangeIcon,
      @NonNull View rearrangeShade, @NonNull ImageView refreshIcon, @NonNull TextView region,
      @NonNull ImageView shapeIcon, @NonNull Group subContentGroup, @NonNull TextView valleyHour,
      @NonNull TextView valleyLabel, @NonNull ImageView valleySunIcon,
      @NonNull TextView valleyTemp, @NonNull TextView warning) {
    this.rootView = rootView;
    this.arrowGroup = arrowGroup;
    this.div1 = div1;
    this.edit = edit;
    this.error = error;
    this.errorGroup = errorGroup;
    this.forecastContainer = forecastContainer;
    this.headerContentGroup = headerContentGroup;
    this.icon = icon;
    this.mountainHour = mountainHour;
    this.mountainLabel = mountainLabel;
    this.mountainSunIcon = mountainSunIcon;
    this.mountainTemp = mountainTemp;
    this.place = place;
    this.progress = progress;
    this.rearrangeGroup = rearrangeGroup;
    this.rearrangeIcon = rearrangeIcon;
    this.rearrangeShade = rearrangeShade;
    this.refreshIcon = refreshIcon;
    this.region = region;
    this.shapeIcon = shapeIcon;
    this.subContentGroup = subContentGroup;
    this.valleyHour = valleyHour;
    this.valleyLabel = valleyLabel;
    this.valleySunIcon = valleySunIcon;
    this.valleyTemp = valleyTemp;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null. parent is also used so the inflated root
   * gets layout params matching it.
   */
  @NonNull
  public static ItemFavouriteSkiClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached yet; attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.item_favourite_ski_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup uses ViewBindings.findChildViewById, which searches below rootView and returns
   * null when no view there has the ID.
   */
  @NonNull
  public static ItemFavouriteSkiClosedBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the error.
    int id;
    // A break from any check leaves id at the failed ID. Only a full pass reaches the return at
    // the end of the block.
    missingId: {
      id = R.id.favourite_ski_closed_arrow_group;
      // The lookup's generic result is cast to the declared type of the variable. A view that has
      // the ID but a different class throws ClassCastException here rather than failing the null
      // check.
      Group arrowGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_div_1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_forecast_container;
      LinearLayout forecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (forecastContainer == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_header_content_group;
      Group headerContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_mountain_hour;
      TextView mountainHour = ViewBindings.findChildViewById(rootView, id);
      if (mountainHour == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_mountain_label;
      TextView mountainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mountainLabel == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_mountain_sun_icon;
      ImageView mountainSunIcon = ViewBindings.findChildViewById(rootView, id);
      if (mountainSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_mountain_temp;
      TextView mountainTemp = ViewBindings.findChildViewById(rootView, id);
      if (mountainTemp == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_rearrange_group;
      Group rearrangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_rearrange_icon;
      ImageView rearrangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_rearrange_shade;
      View rearrangeShade = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeShade == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_shape_icon;
      ImageView shapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_sub_content_group;
      Group subContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (subContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_valley_hour;
      TextView valleyHour = ViewBindings.findChildViewById(rootView, id);
      if (valleyHour == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_valley_label;
      TextView valleyLabel = ViewBindings.findChildViewById(rootView, id);
      if (valleyLabel == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_valley_sun_icon;
      ImageView valleySunIcon = ViewBindings.findChildViewById(rootView, id);
      if (valleySunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_valley_temp;
      TextView valleyTemp = ViewBindings.findChildViewById(rootView, id);
      if (valleyTemp == null) {
        break missingId;
      }

      id = R.id.favourite_ski_closed_warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Arguments are positional. Many share a type, such as TextView, ImageView or Group, so
      // swapping two of them would still compile but bind the wrong views to the fields.
      return new ItemFavouriteSkiClosedBinding((ConstraintLayout) rootView, arrowGroup, div1, edit,
          error, errorGroup, forecastContainer, headerContentGroup, icon, mountainHour,
          mountainLabel, mountainSunIcon, mountainTemp, place, progress, rearrangeGroup,
          rearrangeIcon, rearrangeShade, refreshIcon, region, shapeIcon, subContentGroup,
          valleyHour, valleyLabel, valleySunIcon, valleyTemp, warning);
    }
    // For example, if only the warning text is missing, the first 25 lookups succeed, id ends as
    // R.id.favourite_ski_closed_warning, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
