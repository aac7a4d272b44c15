/*
 * Gives typed access to the thirty views of the item_ski_details layout under a LinearLayout root.
 * Most are label and amount TextViews, and a few are row containers, images and a divider. inflate
 * builds the tree and passes it to bind, and bind can also wrap a tree that already exists. bind
 * looks the IDs up in alphabetical order and stops at the first missing one, throwing a
 * NullPointerException with that ID's resource name. A returned binding therefore has every field
 * non-null, and because the fields are final, the references cannot be swapped afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SkiDetailsBinding implements ViewBinding {
  /**
   * This root is returned by getRoot; bind casts the passed view to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView crossCountryAmount;

  /**
   * Typed only as View because bind assigns it without a narrower cast, so type-specific calls on
   * it need a cast by the caller.
   */
  @NonNull
  public final View crossCountryDivider;

  @NonNull
  public final TextView crossCountryLabel;

  @NonNull
  public final TextView funParksAmount;

  @NonNull
  public final TextView funParksLabel;

  @NonNull
  public final TextView liftAmount;

  @NonNull
  public final TextView liftLabel;

  @NonNull
  public final TextView litCrossCountryAmount;

  @NonNull
  public final TextView litCrossCountryLabel;

  /**
   * This container is bound separately from the lit cross-country label and amount, so callers can
   * act on it as one view.
   */
  @NonNull
  public final ConstraintLayout litCrossCountryLayout;

  @NonNull
  public final TextView litSlopeAmount;

  @NonNull
  public final TextView litSlopeLabel;

  @NonNull
  public final ConstraintLayout litSlopeLayout;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final TextView mapLabel;

  @NonNull
  public final ConstraintLayout mapLayout;

  @NonNull
  public final TextView mapNotAvailableLabel;

  @NonNull
  public final ImageView mapZoomIcon;

  @NonNull
  public final TextView slopeAmount;

  @NonNull
  public final TextView slopeLabel;

  @NonNull
  public final TextView snowGunsAmount;

  @NonNull
  public final TextView snowGunsCrossCountryAmount;

  @NonNull
  public final TextView snowGunsCrossCountryLabel;

  @NonNull
  public final ConstraintLayout snowGunsCrossCountryLayout;

  @NonNull
  public final TextView snowGunsLabel;

  @NonNull
  public final ConstraintLayout snowGunsLayout;

  @NonNull
  public final TextView sunriseLabel;

  @NonNull
  public final TextView sunriseTime;

  @NonNull
  public final TextView sunsetLabel;

  @NonNull
  public final TextView sunsetTime;

  /**
   * Private, so instances come only from bind, which checks every argument for null first. Most
   * parameters share the TextView type, so swapping two of them in the call would still compile
   * and bind the wrong view to a field.
   */
  private SkiDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView crossCountryAmount,
      @NonNull View crossCountryDivider, @NonNull TextView crossCountryLabel,
      @NonNull TextView funParksAmount, @NonNull TextView funParksLabel,
      @NonNull TextView liftAmount, @NonNull TextView liftLabel,
      @NonNull TextView litCrossCountryAmount, @NonNull TextView litCrossCountryLabel,
      @NonNull ConstraintLayout litCrossCountryLayout, @NonNull TextView litSlopeAmount,
      @NonNull TextView litSlopeLabel, @NonNull ConstraintLayout litSlopeLayout,
      @NonNull ImageView mapIcon, @NonNull TextView mapLabel,
      @NonNull ConstraintLayout mapLayout, @NonNull TextView mapNotAvailableLabel,
      @NonNull ImageView mapZoomIcon, @NonNull TextView slopeAmount,
      @NonNull TextView slopeLabel, @NonNull TextView snowGunsAmount,
      @NonNull TextView snowGunsCrossCountryAmount,
      @NonNull TextView snowGunsCrossCountryLabel,
      @NonNull ConstraintLayout snowGunsCrossCountryLayout, @NonNull TextView snowGunsLabel,
      @NonNull ConstraintLayout snowGunsLayout, @NonNull TextView sunriseLabel,
      @NonNull TextView sunriseTime, @NonNull TextView sunsetLabel,
      @NonNull TextView sunsetTime) {
    this.rootView = rootView;
    this.crossCountryAmount = crossCountryAmount;
    this.crossCountryDivider = crossCountryDivider;
    this.crossCountryLabel = crossCountryLabel;
    this.funParksAmount = funParksAmount;
    this.funParksLabel = funParksLabel;
    this.liftAmount = liftAmount;
    this.liftLabel = liftLabel;
    this.litCrossCountryAmount = litCrossCountryAmount;
    this.litCrossCountryLabel = litCrossCountryLabel;
    this.litCrossCountryLayout = litCrossCountryLayout;
    this.litSlopeAmount = litSlopeAmount;
    this.litSlopeLabel = litSlopeLabel;
    this.litSlopeLayout = litSlopeLayout;
    this.mapIcon = mapIcon;
    this.mapLabel = mapLabel;
    this.mapLayout = mapLayout;
    this.mapNotAvailableLabel = mapNotAvailableLabel;
    this.mapZoomIcon = mapZoomIcon;
    this.slopeAmount = slopeAmount;
    this.slopeLabel = slopeLabel;
    this.snowGunsAmount = snowGunsAmount;
    this.snowGunsCrossCountryAmount = snowGunsCrossCountryAmount;
    this.snowGunsCrossCountryLabel = snowGunsCrossCountryLabel;
    this.snowGunsCrossCountryLayout = snowGunsCrossCountryLayout;
    this.snowGunsLabel = snowGunsLabel;
    this.snowGunsLayout = snowGunsLayout;
    this.sunriseLabel = sunriseLabel;
    this.sunriseTime = sunriseTime;
    this.sunsetLabel = sunsetLabel;
    this.sunsetTime = sunsetTime;
  }

  /**
   * The root is returned with the type of the layout's top element, so callers need no cast to use
   * LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkiDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params for the root; the attach is
    // done separately.
    View root = inflater.inflate(R.layout.item_ski_details, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs straight after inflation, so a layout missing any of the thirty IDs makes inflate
    // throw instead of returning a partial binding.
    return bind(root);
  }

  /**
   * Each lookup searches the tree under rootView, so calling bind again on the same tree repeats
   * all thirty searches; keeping the returned binding avoids that.
   */
  @NonNull
  public static SkiDetailsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets any of the thirty checks jump to the error path with one break,
    // leaving id on the ID that failed.
    missingId: {
      id = R.id.item_ski_details_cross_country_amount;
      TextView crossCountryAmount = ViewBindings.findChildViewById(rootView, id);
      if (crossCountryAmount == null) {
        break missingId;
      }

      // The divider is looked up as item_ski_details_cross_country_div but stored as
      // crossCountryDivider, so the field and the ID carry different names.
      id = R.id.item_ski_details_cross_country_div;
      View crossCountryDiv = ViewBindings.findChildViewById(rootView, id);
      if (crossCountryDiv == null) {
        break missingId;
      }

      id = R.id.item_ski_details_cross_country_label;
      TextView crossCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (crossCountryLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_fun_parks_amount;
      TextView funParksAmount = ViewBindings.findChildViewById(rootView, id);
      if (funParksAmount == null) {
        break missingId;
      }

      id = R.id.item_ski_details_fun_parks_label;
      TextView funParksLabel = ViewBindings.findChildViewById(rootView, id);
      if (funParksLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lift_amount;
      TextView liftAmount = ViewBindings.findChildViewById(rootView, id);
      if (liftAmount == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lift_label;
      TextView liftLabel = ViewBindings.findChildViewById(rootView, id);
      if (liftLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lit_cross_country_amount;
      TextView litCrossCountryAmount = ViewBindings.findChildViewById(rootView, id);
      if (litCrossCountryAmount == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lit_cross_country_label;
      TextView litCrossCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (litCrossCountryLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lit_cross_country_layout;
      // The container is searched from rootView like its neighbours, not from within it, so this
      // check passes whether or not the lit cross-country label and amount are nested inside it.
      ConstraintLayout litCrossCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (litCrossCountryLayout == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lit_slope_amount;
      TextView litSlopeAmount = ViewBindings.findChildViewById(rootView, id);
      if (litSlopeAmount == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lit_slope_label;
      TextView litSlopeLabel = ViewBindings.findChildViewById(rootView, id);
      if (litSlopeLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_lit_slope_layout;
      ConstraintLayout litSlopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (litSlopeLayout == null) {
        break missingId;
      }

      id = R.id.item_ski_details_map_icon;
      // findChildViewById returns the declared type, so an ID that resolves to a view of another
      // class fails here with ClassCastException, not with the missing-view message.
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_details_map_label;
      TextView mapLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_map_layout;
      ConstraintLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.item_ski_details_map_not_available_label;
      // This label is required like every other view, so a layout that omits it makes bind throw
      // even when all the map views exist.
      TextView mapNotAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapNotAvailableLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_map_zoom_icon;
      ImageView mapZoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapZoomIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_details_slope_amount;
      TextView slopeAmount = ViewBindings.findChildViewById(rootView, id);
      if (slopeAmount == null) {
        break missingId;
      }

      id = R.id.item_ski_details_slope_label;
      TextView slopeLabel = ViewBindings.findChildViewById(rootView, id);
      if (slopeLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_snow_guns_amount;
      TextView snowGunsAmount = ViewBindings.findChildViewById(rootView, id);
      if (snowGunsAmount == null) {
        break missingId;
      }

      id = R.id.item_ski_details_snow_guns_cross_country_amount;
      TextView snowGunsCrossCountryAmount = ViewBindings.findChildViewById(rootView, id);
      if (snowGunsCrossCountryAmount == null) {
        break missingId;
      }

      id = R.id.item_ski_details_snow_guns_cross_country_label;
      TextView snowGunsCrossCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (snowGunsCrossCountryLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_snow_guns_cross_country_layout;
      ConstraintLayout snowGunsCrossCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (snowGunsCrossCountryLayout == null) {
        break missingId;
      }

      id = R.id.item_ski_details_snow_guns_label;
      TextView snowGunsLabel = ViewBindings.findChildViewById(rootView, id);
      if (snowGunsLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_snow_guns_layout;
      ConstraintLayout snowGunsLayout = ViewBindings.findChildViewById(rootView, id);
      if (snowGunsLayout == null) {
        break missingId;
      }

      id = R.id.item_ski_details_sunrise_label;
      TextView sunriseLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunriseLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_sunrise_time;
      TextView sunriseTime = ViewBindings.findChildViewById(rootView, id);
      if (sunriseTime == null) {
        break missingId;
      }

      id = R.id.item_ski_details_sunset_label;
      TextView sunsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunsetLabel == null) {
        break missingId;
      }

      id = R.id.item_ski_details_sunset_time;
      // This is the last lookup; once it succeeds, every one of the thirty views is known to be
      // non-null.
      TextView sunsetTime = ViewBindings.findChildViewById(rootView, id);
      if (sunsetTime == null) {
        break missingId;
      }

      // The arguments must line up one for one with the constructor parameters, and the root is
      // cast to LinearLayout only after every lookup has succeeded.
      return new SkiDetailsBinding((LinearLayout) rootView, crossCountryAmount, crossCountryDiv,
          crossCountryLabel, funParksAmount, funParksLabel, liftAmount, liftLabel,
          litCrossCountryAmount, litCrossCountryLabel, litCrossCountryLayout, litSlopeAmount,
          litSlopeLabel, litSlopeLayout, mapIcon, mapLabel, mapLayout, mapNotAvailableLabel,
          mapZoomIcon, slopeAmount, slopeLabel, snowGunsAmount, snowGunsCrossCountryAmount,
          snowGunsCrossCountryLabel, snowGunsCrossCountryLayout, snowGunsLabel, snowGunsLayout,
          sunriseLabel, sunriseTime, sunsetLabel, sunsetTime);
    }
    // For example, if item_ski_details_map_icon is absent, the break skips the sixteen lookups
    // after it, id still holds that ID, and the message ends in ":id/item_ski_details_map_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name, so the message
    // says which ID the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
