/*
 * Gives typed access to nine views of the item_golf_details_sunrise layout under a LinearLayout
 * root. These include two guidelines, an hour temperature text and its FrameLayout, a divider, a
 * ConstraintLayout container, and the sunrise hour's icon, label and text. inflate creates the
 * tree and forwards it to bind, and bind can also wrap an existing tree. bind either returns all
 * nine references or throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SunriseDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guidelines are bound like any other view, so a layout without guide_1 fails bind just as a
   * missing text would.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final TextView hourTemperature;

  @NonNull
  public final FrameLayout hourTemperatureLayout;

  /**
   * The place_divider ID is shared with the swim place placeholder binding; IDs only need to be
   * unique within one tree, so the two bindings do not clash.
   */
  @NonNull
  public final View placeDivider;

  @NonNull
  public final ConstraintLayout sunriseContainer;

  @NonNull
  public final ImageView sunriseHourIcon;

  @NonNull
  public final TextView sunriseHourLabel;

  @NonNull
  public final TextView sunriseHourText;

  private SunriseDetailsBinding(@NonNull LinearLayout rootView, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull TextView hourTemperature,
      @NonNull FrameLayout hourTemperatureLayout,
      @NonNull View placeDivider, @NonNull ConstraintLayout sunriseContainer,
      @NonNull ImageView sunriseHourIcon, @NonNull TextView sunriseHourLabel,
      @NonNull TextView sunriseHourText) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.hourTemperature = hourTemperature;
    this.hourTemperatureLayout = hourTemperatureLayout;
    this.placeDivider = placeDivider;
    this.sunriseContainer = sunriseContainer;
    this.sunriseHourIcon = sunriseHourIcon;
    this.sunriseHourLabel = sunriseHourLabel;
    this.sunriseHourText = sunriseHourText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunriseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This binding inflates item_golf_details_sunrise, so that layout must define all nine IDs
    // that bind checks.
    View root = inflater.inflate(R.layout.item_golf_details_sunrise, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunriseDetailsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // The IDs are checked in a fixed order, starting with guide_1 and ending with
    // sunrise_hour_text_view, and the error names only the first one that is absent.
    missingId: {
      id = R.id.guide_1;
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide_2;
      Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.hour_temperature;
      TextView hourTemperature = ViewBindings.findChildViewById(rootView, id);
      if (hourTemperature == null) {
        break missingId;
      }

      id = R.id.hour_temperature_layout;
      // This is bound as a FrameLayout, separate from hour_temperature, so an ID of another layout
      // class here throws ClassCastException rather than the missing-view error.
      FrameLayout hourTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.place_divider;
      View placeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeDivider == null) {
        break missingId;
      }

      id = R.id.sunrise_container;
      ConstraintLayout sunriseContainer = ViewBindings.findChildViewById(rootView, id);
      if (sunriseContainer == null) {
        break missingId;
      }

      id = R.id.sunrise_hour_icon;
      ImageView sunriseHourIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunriseHourIcon == null) {
        break missingId;
      }

      id = R.id.sunrise_hour_label;
      TextView sunriseHourLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunriseHourLabel == null) {
        break missingId;
      }

      // The ID ends in _text_view while the field is sunriseHourText, so the two carry different
      // names.
      id = R.id.sunrise_hour_text_view;
      TextView sunriseHourText = ViewBindings.findChildViewById(rootView, id);
      if (sunriseHourText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; since several share a type, a
      // swap would compile and bind the wrong view.
      return new SunriseDetailsBinding((LinearLayout) rootView, guide1, guide2, hourTemperature,
          hourTemperatureLayout, placeDivider, sunriseContainer, sunriseHourIcon, sunriseHourLabel,
          sunriseHourText);
    }
    // For example, if sunrise_container is absent, the five lookups before it succeed, id holds
    // its ID, and the message ends in ":id/sunrise_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
