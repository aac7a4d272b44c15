/*
 * Binds the item_travel_detail_data block into a LinearLayout root with five TextViews: average
 * temperature, rainy days, sunshine, place name and water temperature. inflate parses the block
 * without attaching, optionally adds it to parent, then calls bind. bind looks the five ids up in
 * a fixed order and builds the instance only if all are found. Otherwise it throws a
 * NullPointerException with the resource name of the first absent id. All fields are final and set
 * once in the private constructor, so a binding never changes which views it refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class TravelDetailDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgTempTextView;

  @NonNull
  public final TextView rainyDaysTextView;

  @NonNull
  public final TextView sunshineTextView;

  @NonNull
  public final TextView travelPlaceTextView;

  @NonNull
  public final TextView waterTempTextView;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found.
   */
  private TravelDetailDataBinding(@NonNull LinearLayout rootView, @NonNull TextView avgTempTextView,
      @NonNull TextView rainyDaysTextView, @NonNull TextView sunshineTextView,
      @NonNull TextView travelPlaceTextView, @NonNull TextView waterTempTextView) {
    this.rootView = rootView;
    this.avgTempTextView = avgTempTextView;
    this.rainyDaysTextView = rainyDaysTextView;
    this.sunshineTextView = sunshineTextView;
    this.travelPlaceTextView = travelPlaceTextView;
    this.waterTempTextView = waterTempTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelDetailDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the block's own root, which bind casts. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_travel_detail_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelDetailDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avg_temp_text_view;
      // The generic lookup is cast to TextView on assignment; a view of another class under this
      // id throws ClassCastException.
      TextView avgTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgTempTextView == null) {
        break missingId;
      }

      id = R.id.rainy_days_text_view;
      TextView rainyDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (rainyDaysTextView == null) {
        break missingId;
      }

      id = R.id.sunshine_text_view;
      TextView sunshineTextView = ViewBindings.findChildViewById(rootView, id);
      if (sunshineTextView == null) {
        break missingId;
      }

      id = R.id.travel_place_text_view;
      // Searches only below rootView, so the place name is taken from this block even if other
      // blocks on screen share the id.
      TextView travelPlaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (travelPlaceTextView == null) {
        break missingId;
      }

      id = R.id.water_temp_text_view;
      TextView waterTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (waterTempTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new TravelDetailDataBinding((LinearLayout) rootView, avgTempTextView, rainyDaysTextView,
          sunshineTextView, travelPlaceTextView, waterTempTextView);
    }
    // Example: if sunshine_text_view is absent, the average temperature and rainy days checks
    // pass, id is R.id.sunshine_text_view, and the place and water temperature views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
