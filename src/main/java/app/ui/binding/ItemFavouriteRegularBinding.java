/*
 * Binds the item_favourite_regular layout to 26 typed fields, one per required child view, plus
 * the ConstraintLayout root. inflate inflates the layout without attaching it, optionally adds it
 * to the parent, and then hands the root to bind. bind can also be called directly on a view
 * inflated elsewhere. It looks up the 26 ids in a fixed order and throws on the first one missing.
 * Unlike the screen bindings beside it, this class has no one-argument inflate, so callers must
 * give both a parent and an attach flag.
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

public final class ItemFavouriteRegularBinding implements ViewBinding {
  /**
   * Root view, set from the view passed to bind after a cast to ConstraintLayout. getRoot returns
   * it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ConstraintLayout Group field references a set of views by id, and setting the group's
   * visibility applies it to all of them. There are five such groups here: arrow, error, header
   * content, rearrange and sub content.
   */
  @NonNull
  public final Group favouriteRegularArrowGroup;

  @NonNull
  public final View favouriteRegularDiv1;

  @NonNull
  public final TextView favouriteRegularEdit;

  /**
   * A TextView, separate from favouriteRegularErrorGroup. Both are looked up, and either one
   * missing stops the bind.
   */
  @NonNull
  public final TextView favouriteRegularError;

  @NonNull
  public final Group favouriteRegularErrorGroup;

  /**
   * Held as a LinearLayout. The binding only finds it, and no child views added to it at runtime
   * are covered by the fields here.
   */
  @NonNull
  public final LinearLayout favouriteRegularForecastContainer;

  @NonNull
  public final Group favouriteRegularHeaderContentGroup;

  /**
   * favourite_regular_icon, refresh_icon, rearrange_icon and shape_icon are separate ImageViews,
   * and the binding sets no image on any of them.
   */
  @NonNull
  public final ImageView favouriteRegularIcon;

  /**
   * The now, second and third sets each have a sun icon, a temperature view and a time view, with
   * matching id patterns. They are separate fields, not an array, so code that handles them in
   * turn must name each one.
   */
  @NonNull
  public final ImageView favouriteRegularNowSunIcon;

  @NonNull
  public final TextView favouriteRegularNowTemp;

  @NonNull
  public final TextView favouriteRegularNowTime;

  @NonNull
  public final TextView favouriteRegularPlace;

  /**
   * ProgressBar found under favourite_regular_progress. As with the other fields, bind leaves its
   * visibility as the layout file sets it.
   */
  @NonNull
  public final ProgressBar favouriteRegularProgress;

  @NonNull
  public final Group favouriteRegularRearrangeGroup;

  @NonNull
  public final ImageView favouriteRegularRearrangeIcon;

  /**
   * Looked up as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View favouriteRegularRearrangeShade;

  @NonNull
  public final ImageView favouriteRegularRefreshIcon;

  @NonNull
  public final TextView favouriteRegularRegion;

  @NonNull
  public final ImageView favouriteRegularSecondSunIcon;

  @NonNull
  public final TextView favouriteRegularSecondTemp;

  @NonNull
  public final TextView favouriteRegularSecondTime;

  @NonNull
  public final ImageView favouriteRegularShapeIcon;

  @NonNull
  public final Group favouriteRegularSubContentGroup;

  @NonNull
  public final ImageView favouriteRegularThirdSunIcon;

  @NonNull
  public final TextView favouriteRegularThirdTemp;

  @NonNull
  public final TextView favouriteRegularThirdTime;

  /**
   * Private; bind is its only caller here and supplies each view after checking it is non-null.
   * The constructor stores them unchanged.
   */
  private ItemFavouriteRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group favouriteRegularArrowGroup, @NonNull View favouriteRegularDiv1,
      @NonNull TextView favouriteRegularEdit, @NonNull TextView favouriteRegularError,
      @NonNull Group favouriteRegularErrorGroup,
      @NonNull LinearLayout favouriteRegularForecastContainer,
      @NonNull Group favouriteRegularHeaderContentGroup, @NonNull ImageView favouriteRegularIcon,
      @NonNull ImageView favouriteRegularNowSunIcon, @NonNull TextView favouriteRegularNowTemp,
      @NonNull TextView favouriteRegularNowTime, @NonNull TextView favouriteRegularPlace,
      @NonNull ProgressBar favouriteRegularProgress, @NonNull Group favouriteRegularRearrangeGroup,
      @NonNull ImageView favouriteRegularRearrangeIcon, @NonNull View favouriteRegularRearrangeShade,
      @NonNull ImageView favouriteRegularRefreshIcon, @NonNull TextView favouriteRegularRegion,
      @NonNull ImageView favouriteRegularSecondSunIcon,
      @NonNull TextView favouriteRegularSecondTemp, @NonNull TextView favouriteRegularSecondTime,
      @NonNull ImageView favouriteRegularShapeIcon, @NonNull Group favouriteRegularSubContentGroup,
      @NonNull ImageView favouriteRegularThirdSunIcon, @NonNull TextView favouriteRegularThirdTemp,
      @NonNull TextView favouriteRegularThirdTime) {
    this.rootView = rootView;
    this.favouriteRegularArrowGroup = favouriteRegularArrowGroup;
    this.favouriteRegularDiv1 = favouriteRegularDiv1;
    this.favouriteRegularEdit = favouriteRegularEdit;
    this.favouriteRegularError = favouriteRegularError;
    this.favouriteRegularErrorGroup = favouriteRegularErrorGroup;
    this.favouriteRegularForecastContainer = favouriteRegularForecastContainer;
    this.favouriteRegularHeaderContentGroup = favouriteRegularHeaderContentGroup;
    this.favouriteRegularIcon = favouriteRegularIcon;
    this.favouriteRegularNowSunIcon = favouriteRegularNowSunIcon;
    this.favouriteRegularNowTemp = favouriteRegularNowTemp;
    this.favouriteRegularNowTime = favouriteRegularNowTime;
    this.favouriteRegularPlace = favouriteRegularPlace;
    this.favouriteRegularProgress = favouriteRegularProgress;
    this.favouriteRegularRearrangeGroup = favouriteRegularRearrangeGroup;
    this.favouriteRegularRearrangeIcon = favouriteRegularRearrangeIcon;
    this.favouriteRegularRearrangeShade = favouriteRegularRearrangeShade;
    this.favouriteRegularRefreshIcon = favouriteRegularRefreshIcon;
    this.favouriteRegularRegion = favouriteRegularRegion;
    this.favouriteRegularSecondSunIcon = favouriteRegularSecondSunIcon;
    this.favouriteRegularSecondTemp = favouriteRegularSecondTemp;
    this.favouriteRegularSecondTime = favouriteRegularSecondTime;
    this.favouriteRegularShapeIcon = favouriteRegularShapeIcon;
    this.favouriteRegularSubContentGroup = favouriteRegularSubContentGroup;
    this.favouriteRegularThirdSunIcon = favouriteRegularThirdSunIcon;
    this.favouriteRegularThirdTemp = favouriteRegularThirdTemp;
    this.favouriteRegularThirdTime = favouriteRegularThirdTime;
  }

  /**
   * Returns the layout root held in rootView; every other field refers to a view inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params yet return the
    // item's own root. With true it would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_favourite_regular, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteRegularBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return. id keeps the last value
    // assigned, which identifies the view that was missing.
    missingId: {
      id = R.id.favourite_regular_arrow_group;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the root's own id is never matched here.
      Group favouriteRegularArrowGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularArrowGroup == null) {
        break missingId;
      }

      // Typed as a plain View, so whatever widget carries this id passes.
      id = R.id.favourite_regular_div_1;
      View favouriteRegularDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularDiv1 == null) {
        break missingId;
      }

      id = R.id.favourite_regular_edit;
      // The generic lookup casts to the declared type on assignment. A view with this id that is
      // not a TextView therefore fails with ClassCastException rather than being treated as
      // missing.
      TextView favouriteRegularEdit = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularEdit == null) {
        break missingId;
      }

      id = R.id.favourite_regular_error;
      TextView favouriteRegularError = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularError == null) {
        break missingId;
      }

      id = R.id.favourite_regular_error_group;
      Group favouriteRegularErrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularErrorGroup == null) {
        break missingId;
      }

      id = R.id.favourite_regular_forecast_container;
      LinearLayout favouriteRegularForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularForecastContainer == null) {
        break missingId;
      }

      id = R.id.favourite_regular_header_content_group;
      Group favouriteRegularHeaderContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularHeaderContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_regular_icon;
      ImageView favouriteRegularIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularIcon == null) {
        break missingId;
      }

      id = R.id.favourite_regular_now_sun_icon;
      ImageView favouriteRegularNowSunIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularNowSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_regular_now_temp;
      TextView favouriteRegularNowTemp = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularNowTemp == null) {
        break missingId;
      }

      id = R.id.favourite_regular_now_time;
      TextView favouriteRegularNowTime = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularNowTime == null) {
        break missingId;
      }

      id = R.id.favourite_regular_place;
      TextView favouriteRegularPlace = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularPlace == null) {
        break missingId;
      }

      id = R.id.favourite_regular_progress;
      ProgressBar favouriteRegularProgress = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularProgress == null) {
        break missingId;
      }

      id = R.id.favourite_regular_rearrange_group;
      Group favouriteRegularRearrangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularRearrangeGroup == null) {
        break missingId;
      }

      id = R.id.favourite_regular_rearrange_icon;
      ImageView favouriteRegularRearrangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularRearrangeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_regular_rearrange_shade;
      View favouriteRegularRearrangeShade = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularRearrangeShade == null) {
        break missingId;
      }

      id = R.id.favourite_regular_refresh_icon;
      ImageView favouriteRegularRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularRefreshIcon == null) {
        break missingId;
      }

      id = R.id.favourite_regular_region;
      TextView favouriteRegularRegion = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularRegion == null) {
        break missingId;
      }

      id = R.id.favourite_regular_second_sun_icon;
      ImageView favouriteRegularSecondSunIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularSecondSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_regular_second_temp;
      TextView favouriteRegularSecondTemp = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularSecondTemp == null) {
        break missingId;
      }

      id = R.id.favourite_regular_second_time;
      TextView favouriteRegularSecondTime = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularSecondTime == null) {
        break missingId;
      }

      id = R.id.favourite_regular_shape_icon;
      ImageView favouriteRegularShapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularShapeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_regular_sub_content_group;
      Group favouriteRegularSubContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularSubContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_regular_third_sun_icon;
      ImageView favouriteRegularThirdSunIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularThirdSunIcon == null) {
        break missingId;
      }

      id = R.id.favourite_regular_third_temp;
      TextView favouriteRegularThirdTemp = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularThirdTemp == null) {
        break missingId;
      }

      id = R.id.favourite_regular_third_time;
      TextView favouriteRegularThirdTime = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRegularThirdTime == null) {
        break missingId;
      }

      // Only reached after all 26 lookups returned non-null. The cast requires the item's root to
      // be a ConstraintLayout.
      return new ItemFavouriteRegularBinding((ConstraintLayout) rootView,
          favouriteRegularArrowGroup, favouriteRegularDiv1, favouriteRegularEdit,
          favouriteRegularError, favouriteRegularErrorGroup, favouriteRegularForecastContainer,
          favouriteRegularHeaderContentGroup, favouriteRegularIcon, favouriteRegularNowSunIcon,
          favouriteRegularNowTemp, favouriteRegularNowTime, favouriteRegularPlace,
          favouriteRegularProgress, favouriteRegularRearrangeGroup, favouriteRegularRearrangeIcon,
          favouriteRegularRearrangeShade, favouriteRegularRefreshIcon, favouriteRegularRegion,
          favouriteRegularSecondSunIcon, favouriteRegularSecondTemp, favouriteRegularSecondTime,
          favouriteRegularShapeIcon, favouriteRegularSubContentGroup, favouriteRegularThirdSunIcon,
          favouriteRegularThirdTemp, favouriteRegularThirdTime);
    }
    // Builds the error from the resource name of the missing id. For example, if
    // favourite_regular_edit is absent, the first two lookups succeed, id is set to
    // favourite_regular_edit and the break fires. getResourceName then returns its
    // package:type/entry name, which is appended to "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never receives a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
