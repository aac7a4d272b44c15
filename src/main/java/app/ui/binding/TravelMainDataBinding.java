/*
 * Gives typed access to the nine child views of the item_travel_main_data layout under its
 * RelativeLayout root: two images, six text views and a LinearLayout. inflate builds the tree from
 * that layout and calls bind. bind searches each child by id, in the same alphabetical order as
 * the fields, and constructs the binding only when every child was found. The root is cast to
 * RelativeLayout last, after all the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class TravelMainDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView avgTemp;

  /**
   * This LinearLayout sits inside the root. The text views are looked up from the root rather than
   * from it.
   */
  @NonNull
  public final LinearLayout itemContentLayout;

  @NonNull
  public final TextView rainyDays;

  @NonNull
  public final ImageView restipsImage;

  @NonNull
  public final TextView sunshine;

  @NonNull
  public final TextView travelCountry;

  @NonNull
  public final TextView travelPlace;

  @NonNull
  public final TextView waterTemp;

  private TravelMainDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImage,
      @NonNull TextView avgTemp, @NonNull LinearLayout itemContentLayout,
      @NonNull TextView rainyDays, @NonNull ImageView restipsImage, @NonNull TextView sunshine,
      @NonNull TextView travelCountry, @NonNull TextView travelPlace, @NonNull TextView waterTemp) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.avgTemp = avgTemp;
    this.itemContentLayout = itemContentLayout;
    this.rainyDays = rainyDays;
    this.restipsImage = restipsImage;
    this.sunshine = sunshine;
    this.travelCountry = travelCountry;
    this.travelPlace = travelPlace;
    this.waterTemp = waterTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelMainDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root returned here is the inflated layout itself.
    // It is added to parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_travel_main_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelMainDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups stop at the first null. If restips_image and water_temp_text_view are both absent,
    // the four lookups before restips_image succeed and the search breaks there. The message names
    // only restips_image, and the last three ids are never tried.
    missingId: {
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.avg_temp_text_view;
      TextView avgTemp = ViewBindings.findChildViewById(rootView, id);
      if (avgTemp == null) {
        break missingId;
      }

      id = R.id.item_content_layout;
      LinearLayout itemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemContentLayout == null) {
        break missingId;
      }

      id = R.id.rainy_days_text_view;
      TextView rainyDays = ViewBindings.findChildViewById(rootView, id);
      if (rainyDays == null) {
        break missingId;
      }

      id = R.id.restips_image;
      ImageView restipsImage = ViewBindings.findChildViewById(rootView, id);
      if (restipsImage == null) {
        break missingId;
      }

      id = R.id.sunshine_text_view;
      TextView sunshine = ViewBindings.findChildViewById(rootView, id);
      if (sunshine == null) {
        break missingId;
      }

      id = R.id.travel_country_text_view;
      TextView travelCountry = ViewBindings.findChildViewById(rootView, id);
      if (travelCountry == null) {
        break missingId;
      }

      id = R.id.travel_place_text_view;
      TextView travelPlace = ViewBindings.findChildViewById(rootView, id);
      if (travelPlace == null) {
        break missingId;
      }

      id = R.id.water_temp_text_view;
      TextView waterTemp = ViewBindings.findChildViewById(rootView, id);
      if (waterTemp == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, and only once
      // all nine children were found.
      return new TravelMainDataBinding((RelativeLayout) rootView, arrowImage, avgTemp,
          itemContentLayout, rainyDays, restipsImage, sunshine, travelCountry, travelPlace,
          waterTemp);
    }
    // id holds the id whose lookup returned null, and getResourceName renders it in
    // package:id/entry form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
