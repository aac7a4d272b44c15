/*
 * Binds the item_forecast_mountain_valley layout: inflate builds and optionally attaches the view
 * tree, then bind resolves seventeen required children and stores them in public final fields for
 * the caller to fill. The children are an hour label, a divider and a guideline, plus two parallel
 * sets of seven views, one prefixed Mountain and one Valley. Each set has a label, cloud icon,
 * feels-like text, temperature text, wind text, wind icon and wind layout. A missing child stops
 * binding with an exception that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ForecastMountainValleyItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, typed as ConstraintLayout because bind casts the root it is given to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class carrying the divider ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View itemForecastMvDivider;

  /**
   * A Guideline positions siblings inside a ConstraintLayout and draws nothing, yet bind still
   * treats it as required.
   */
  @NonNull
  public final Guideline itemForecastMvGuide;

  @NonNull
  public final TextView itemForecastMvHour;

  /**
   * The seven Mountain fields match the seven Valley fields below in type and order, and bind
   * looks up the Mountain set first.
   */
  @NonNull
  public final TextView itemForecastMvMountain;

  @NonNull
  public final ImageView itemForecastMvMountainCloudIcon;

  @NonNull
  public final TextView itemForecastMvMountainFeelsLike;

  @NonNull
  public final TextView itemForecastMvMountainTemp;

  @NonNull
  public final TextView itemForecastMvMountainWind;

  @NonNull
  public final ImageView itemForecastMvMountainWindIcon;

  /**
   * A nested ConstraintLayout found by its own ID like every other child; the wind text and icon
   * are looked up from the root, not from this layout.
   */
  @NonNull
  public final ConstraintLayout itemForecastMvMountainWindLayout;

  @NonNull
  public final TextView itemForecastMvValley;

  @NonNull
  public final ImageView itemForecastMvValleyCloudIcon;

  @NonNull
  public final TextView itemForecastMvValleyFeelsLike;

  @NonNull
  public final TextView itemForecastMvValleyTemp;

  @NonNull
  public final TextView itemForecastMvValleyWind;

  @NonNull
  public final ImageView itemForecastMvValleyWindIcon;

  @NonNull
  public final ConstraintLayout itemForecastMvValleyWindLayout;

  /**
   * Only bind calls this, after checking every view, so the non-null annotations on the fields
   * hold for any instance.
   */
  private ForecastMountainValleyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemForecastMvDivider, @NonNull Guideline itemForecastMvGuide,
      @NonNull TextView itemForecastMvHour, @NonNull TextView itemForecastMvMountain,
      @NonNull ImageView itemForecastMvMountainCloudIcon,
      @NonNull TextView itemForecastMvMountainFeelsLike,
      @NonNull TextView itemForecastMvMountainTemp, @NonNull TextView itemForecastMvMountainWind,
      @NonNull ImageView itemForecastMvMountainWindIcon,
      @NonNull ConstraintLayout itemForecastMvMountainWindLayout,
      @NonNull TextView itemForecastMvValley, @NonNull ImageView itemForecastMvValleyCloudIcon,
      @NonNull TextView itemForecastMvValleyFeelsLike,
      @NonNull TextView itemForecastMvValleyTemp, @NonNull TextView itemForecastMvValleyWind,
      @NonNull ImageView itemForecastMvValleyWindIcon,
      @NonNull ConstraintLayout itemForecastMvValleyWindLayout) {
    this.rootView = rootView;
    this.itemForecastMvDivider = itemForecastMvDivider;
    this.itemForecastMvGuide = itemForecastMvGuide;
    this.itemForecastMvHour = itemForecastMvHour;
    this.itemForecastMvMountain = itemForecastMvMountain;
    this.itemForecastMvMountainCloudIcon = itemForecastMvMountainCloudIcon;
    this.itemForecastMvMountainFeelsLike = itemForecastMvMountainFeelsLike;
    this.itemForecastMvMountainTemp = itemForecastMvMountainTemp;
    this.itemForecastMvMountainWind = itemForecastMvMountainWind;
    this.itemForecastMvMountainWindIcon = itemForecastMvMountainWindIcon;
    this.itemForecastMvMountainWindLayout = itemForecastMvMountainWindLayout;
    this.itemForecastMvValley = itemForecastMvValley;
    this.itemForecastMvValleyCloudIcon = itemForecastMvValleyCloudIcon;
    this.itemForecastMvValleyFeelsLike = itemForecastMvValleyFeelsLike;
    this.itemForecastMvValleyTemp = itemForecastMvValleyTemp;
    this.itemForecastMvValleyWind = itemForecastMvValleyWind;
    this.itemForecastMvValleyWindIcon = itemForecastMvValleyWindIcon;
    this.itemForecastMvValleyWindLayout = itemForecastMvValleyWindLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only lends layout parameters and bind always
   * gets the layout's own root; attaching happens afterwards through addView. That step requires a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ForecastMountainValleyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_forecast_mountain_valley, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForecastMountainValleyItemBinding bind(@NonNull View rootView) {
    // id is declared before the labeled block and set before each lookup, so a break leaves in it
    // exactly the ID that could not be found, for use in the message below.
    int id;
    missingId: {
      // The ID name, item_forecast_mv_div, differs from the field name; the lookup depends only on
      // the ID, so that is the name that must stay in step with the layout.
      id = R.id.item_forecast_mv_div;
      View itemForecastMvDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvDivider == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_guide;
      Guideline itemForecastMvGuide = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvGuide == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_hour;
      TextView itemForecastMvHour = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvHour == null) {
        break missingId;
      }

      // From here every Mountain view is resolved before any Valley view, so if both sets lack a
      // view, the reported ID is the Mountain one.
      id = R.id.item_forecast_mv_mountain;
      TextView itemForecastMvMountain = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvMountain == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_mountain_cloud_icon;
      ImageView itemForecastMvMountainCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvMountainCloudIcon == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_mountain_feels_like;
      TextView itemForecastMvMountainFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvMountainFeelsLike == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_mountain_temp;
      TextView itemForecastMvMountainTemp = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvMountainTemp == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_mountain_wind;
      TextView itemForecastMvMountainWind = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvMountainWind == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_mountain_wind_icon;
      ImageView itemForecastMvMountainWindIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvMountainWindIcon == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_mountain_wind_layout;
      // Like every lookup here, this searches the descendants of rootView at any depth, so the
      // ConstraintLayout need not be a direct child.
      ConstraintLayout itemForecastMvMountainWindLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvMountainWindLayout == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_valley;
      TextView itemForecastMvValley = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvValley == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_valley_cloud_icon;
      ImageView itemForecastMvValleyCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvValleyCloudIcon == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_valley_feels_like;
      TextView itemForecastMvValleyFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvValleyFeelsLike == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_valley_temp;
      TextView itemForecastMvValleyTemp = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvValleyTemp == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_valley_wind;
      TextView itemForecastMvValleyWind = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvValleyWind == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_valley_wind_icon;
      ImageView itemForecastMvValleyWindIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvValleyWindIcon == null) {
        break missingId;
      }

      id = R.id.item_forecast_mv_valley_wind_layout;
      ConstraintLayout itemForecastMvValleyWindLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemForecastMvValleyWindLayout == null) {
        break missingId;
      }

      // The views are passed in the same order as the constructor's parameters, and the cast
      // requires rootView to be a ConstraintLayout.
      return new ForecastMountainValleyItemBinding((ConstraintLayout) rootView,
          itemForecastMvDivider, itemForecastMvGuide, itemForecastMvHour, itemForecastMvMountain,
          itemForecastMvMountainCloudIcon, itemForecastMvMountainFeelsLike,
          itemForecastMvMountainTemp, itemForecastMvMountainWind, itemForecastMvMountainWindIcon,
          itemForecastMvMountainWindLayout, itemForecastMvValley, itemForecastMvValleyCloudIcon,
          itemForecastMvValleyFeelsLike, itemForecastMvValleyTemp, itemForecastMvValleyWind,
          itemForecastMvValleyWindIcon, itemForecastMvValleyWindLayout);
    }
    // Example: with a layout that has the first five views but not
    // item_forecast_mv_mountain_feels_like, the sixth step breaks and id keeps that ID. The
    // exception then reads "Missing required view with ID: " followed by a name of the form
    // package:id/item_forecast_mv_mountain_feels_like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
