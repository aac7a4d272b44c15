/*
 * Binds a favourite-swim list item: a ConstraintLayout root holding text, icon, progress and
 * divider views, a forecast LinearLayout and five constraint Groups. inflate loads the layout
 * under a parent and passes the root to bind. bind looks up all 23 children by id in a fixed order
 * and stops at the first one that is absent. Callers then read the public fields directly; the
 * class keeps no other state.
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

public final class ItemFavouriteSwimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id favourite_swim_arrow_group, not an id built from the field name, so search
   * the layout by that id.
   */
  @NonNull
  public final Group arrowGroup;

  /**
   * Typed only as View, so any view type under favourite_swim_div_1 satisfies the lookup.
   */
  @NonNull
  public final View favouriteSwimDiv1;

  @NonNull
  public final TextView favouriteSwimEdit;

  @NonNull
  public final TextView favouriteSwimError;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references, so changing one
   * Group's visibility can show or hide several of the views below.
   */
  @NonNull
  public final Group favouriteSwimErrorGroup;

  /**
   * The forecast views are added into this container rather than bound here, so none of them
   * appear among the fields.
   */
  @NonNull
  public final LinearLayout favouriteSwimForecastContainer;

  @NonNull
  public final Group favouriteSwimHeaderContentGroup;

  @NonNull
  public final ImageView favouriteSwimIcon;

  @NonNull
  public final ImageView favouriteSwimNowSunIcon;

  @NonNull
  public final TextView favouriteSwimNowTemp;

  @NonNull
  public final TextView favouriteSwimNowTime;

  @NonNull
  public final TextView favouriteSwimPlace;

  @NonNull
  public final ProgressBar favouriteSwimProgress;

  @NonNull
  public final Group favouriteSwimRearrangeGroup;

  @NonNull
  public final ImageView favouriteSwimRearrangeIcon;

  @NonNull
  public final View favouriteSwimRearrangeShade;

  @NonNull
  public final ImageView favouriteSwimRefreshIcon;

  @NonNull
  public final TextView favouriteSwimRegion;

  @NonNull
  public final ImageView favouriteSwimShapeIcon;

  @NonNull
  public final Group favouriteSwimSubContentGroup;

  @NonNull
  public final TextView favouriteSwimWaterTemp;

  @NonNull
  public final ImageView favouriteSwimWaterTempIcon;

  @NonNull
  public final TextView favouriteSwimWaterTempLabel;

  /**
   * Many parameters share a type, such as eleven TextView and ImageView pairs, so swapping two of
   * them in the call from bind still compiles but wires the wrong view to a field. Keep the
   * argument order the same as the parameter order.
   */
  private ItemFavouriteSwimBinding(@NonNull ConstraintLayout rootView, @NonNull Group arrowGroup,
      @NonNull View favouriteSwimDiv1, @NonNull TextView favouriteSwimEdit,
      @NonNull TextView favouriteSwimError, @NonNull Group favouriteSwimErrorGroup,
      @NonNull LinearLayout favouriteSwimForecastContainer,
      @NonNull Group favouriteSwimHeaderContentGroup, @NonNull ImageView favouriteSwimIcon,
      @NonNull ImageView favouriteSwimNowSunIcon, @NonNull TextView favouriteSwimNowTemp,
      @NonNull TextView favouriteSwimNowTime, @NonNull TextView favouriteSwimPlace,
      @NonNull ProgressBar favouriteSwimProgress, @NonNull Group favouriteSwimRearrangeGroup,
      @NonNull ImageView favouriteSwimRearrangeIcon, @NonNull View favouriteSwimRearrangeShade,
      @NonNull ImageView favouriteSwimRefreshIcon, @NonNull TextView favouriteSwimRegion,
      @NonNull ImageView favouriteSwimShapeIcon, @NonNull Group favouriteSwimSubContentGroup,
      @NonNull TextView favouriteSwimWaterTemp, @NonNull ImageView favouriteSwimWaterTempIcon,
      @NonNull TextView favouriteSwimWaterTempLabel) {
    this.rootView = rootView;
    this.arrowGroup = arrowGroup;
    this.favouriteSwimDiv1 = favouriteSwimDiv1;
    this.favouriteSwimEdit = favouriteSwimEdit;
    this.favouriteSwimError = favouriteSwimError;
    this.favouriteSwimErrorGroup = favouriteSwimErrorGroup;
    this.favouriteSwimForecastContainer = favouriteSwimForecastContainer;
    this.favouriteSwimHeaderContentGroup = favouriteSwimHeaderContentGroup;
    this.favouriteSwimIcon = favouriteSwimIcon;
    this.favouriteSwimNowSunIcon = favouriteSwimNowSunIcon;
    this.favouriteSwimNowTemp = favouriteSwimNowTemp;
    this.favouriteSwimNowTime = favouriteSwimNowTime;
    this.favouriteSwimPlace = favouriteSwimPlace;
    this.favouriteSwimProgress = favouriteSwimProgress;
    this.favouriteSwimRearrangeGroup = favouriteSwimRearrangeGroup;
    this.favouriteSwimRearrangeIcon = favouriteSwimRearrangeIcon;
    this.favouriteSwimRearrangeShade = favouriteSwimRearrangeShade;
    this.favouriteSwimRefreshIcon = favouriteSwimRefreshIcon;
    this.favouriteSwimRegion = favouriteSwimRegion;
    this.favouriteSwimShapeIcon = favouriteSwimShapeIcon;
    this.favouriteSwimSubContentGroup = favouriteSwimSubContentGroup;
    this.favouriteSwimWaterTemp = favouriteSwimWaterTemp;
    this.favouriteSwimWaterTempIcon = favouriteSwimWaterTempIcon;
    this.favouriteSwimWaterTempLabel = favouriteSwimWaterTempLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument overload exists here, so callers always state a parent, which may
    // be null, and whether to attach.
    View root = inflater.inflate(R.layout.item_favourite_swim, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteSwimBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // The only way out of this block without returning is a break, so the lines after it run only
    // when a lookup has failed.
    missingId: {
      id = R.id.favourite_swim_arrow_group;
      // The lookup's return type is taken from the variable it is assigned to, so a view of
      // another type under this id throws ClassCastException at this assignment rather than
      // returning null.
      Group arrowGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowGroup == null) {
        break missingId;
      }

      id = R.id.favourite_swim_div_1;
      View favouriteSwimDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimDiv1 == null) {
        break missingId;
      }

      id = R.id.favourite_swim_edit;
      TextView favouriteSwimEdit = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimEdit == null) {
        break missingId;
      }

      id = R.id.favourite_swim_error;
      TextView favouriteSwimError = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimError == null) {
        break missingId;
      }

      id = R.id.favourite_swim_error_group;
      Group favouriteSwimErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimErrorGroup == null) {
        break missingId;
      }

      id = R.id.favourite_swim_forecast_container;
      LinearLayout favouriteSwimForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimForecastContainer == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. With both favourite_swim_header_content_group
      // and favourite_swim_icon absent, only the header group is named, because the break happens
      // first.
      id = R.id.favourite_swim_header_content_group;
      Group favouriteSwimHeaderContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimHeaderContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_swim_icon;
      ImageView favouriteSwimIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimIcon == null) {
        break missingId;
      }

      id = R.id.favourite_swim_now_sun_icon;
      ImageView favouriteSwimNowSunIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimNowSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_swim_now_temp;
      TextView favouriteSwimNowTemp = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimNowTemp == null) {
        break missingId;
      }

      id = R.id.favourite_swim_now_time;
      TextView favouriteSwimNowTime = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimNowTime == null) {
        break missingId;
      }

      id = R.id.favourite_swim_place;
      TextView favouriteSwimPlace = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimPlace == null) {
        break missingId;
      }

      // Example: if every lookup above succeeds but favourite_swim_progress is missing, id equals
      // R.id.favourite_swim_progress when the block is left, and the later lookups never run.
      id = R.id.favourite_swim_progress;
      ProgressBar favouriteSwimProgress = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimProgress == null) {
        break missingId;
      }

      id = R.id.favourite_swim_rearrange_group;
      Group favouriteSwimRearrangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimRearrangeGroup == null) {
        break missingId;
      }

      id = R.id.favourite_swim_rearrange_icon;
      ImageView favouriteSwimRearrangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimRearrangeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_swim_rearrange_shade;
      View favouriteSwimRearrangeShade = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimRearrangeShade == null) {
        break missingId;
      }

      id = R.id.favourite_swim_refresh_icon;
      ImageView favouriteSwimRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimRefreshIcon == null) {
        break missingId;
      }

      id = R.id.favourite_swim_region;
      TextView favouriteSwimRegion = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimRegion == null) {
        break missingId;
      }

      id = R.id.favourite_swim_shape_icon;
      ImageView favouriteSwimShapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimShapeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_swim_sub_content_group;
      Group favouriteSwimSubContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimSubContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_swim_water_temp;
      TextView favouriteSwimWaterTemp = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimWaterTemp == null) {
        break missingId;
      }

      id = R.id.favourite_swim_water_temp_icon;
      ImageView favouriteSwimWaterTempIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimWaterTempIcon == null) {
        break missingId;
      }

      // This is the last of the 23 lookups. Reaching the return below means all of them found a
      // view.
      id = R.id.favourite_swim_water_temp_label;
      TextView favouriteSwimWaterTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (favouriteSwimWaterTempLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // children were found.
      return new ItemFavouriteSwimBinding((ConstraintLayout) rootView, arrowGroup,
          favouriteSwimDiv1, favouriteSwimEdit, favouriteSwimError, favouriteSwimErrorGroup,
          favouriteSwimForecastContainer, favouriteSwimHeaderContentGroup, favouriteSwimIcon,
          favouriteSwimNowSunIcon, favouriteSwimNowTemp, favouriteSwimNowTime, favouriteSwimPlace,
          favouriteSwimProgress, favouriteSwimRearrangeGroup, favouriteSwimRearrangeIcon,
          favouriteSwimRearrangeShade, favouriteSwimRefreshIcon, favouriteSwimRegion,
          favouriteSwimShapeIcon, favouriteSwimSubContentGroup, favouriteSwimWaterTemp,
          favouriteSwimWaterTempIcon, favouriteSwimWaterTempLabel);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    // An id with no resource name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
