/*
 * Binds a sunset hour item whose ConstraintLayout root holds two guidelines, a temperature text
 * inside its own frame, an icon, a label and an hour text. inflate builds the tree from the layout
 * and passes it to bind. bind looks up the seven children in order and builds the binding only if
 * all of them exist. The first missing child produces an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * ViewBinding-liknande klass.
 */
public final class ItemSunsetBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  /**
   * This field is bound from R.id.guide_1, and guideEnd is bound from R.id.guide_2. Because the
   * field names differ from the ids, search the layout by the ids when changing these.
   */
  public final Guideline guideStart;

  public final Guideline guideEnd;

  public final TextView hourTemperature;

  /**
   * The temperature text and its frame are looked up separately by their own ids. Both are
   * therefore required, even though the binding exposes them as separate fields.
   */
  public final FrameLayout hourTemperatureLayout;

  public final ImageView sunsetHourIcon;

  public final TextView sunsetHourLabel;

  public final TextView sunsetHourTextView;

  private ItemSunsetBinding(ConstraintLayout rootView, Guideline guideStart,
      Guideline guideEnd, TextView hourTemperature,
      FrameLayout hourTemperatureLayout, ImageView sunsetHourIcon,
      TextView sunsetHourLabel, TextView sunsetHourTextView) {
    this.rootView = rootView;
    this.guideStart = guideStart;
    this.guideEnd = guideEnd;
    this.hourTemperature = hourTemperature;
    this.hourTemperatureLayout = hourTemperatureLayout;
    this.sunsetHourIcon = sunsetHourIcon;
    this.sunsetHourLabel = sunsetHourLabel;
    this.sunsetHourTextView = sunsetHourTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSunsetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach the view. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sunset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSunsetBinding bind(View rootView) {
    // id is set just before each lookup, so it still holds the failing identifier when control
    // breaks out of the block.
    int id;
    missingId: {
      id = R.id.guide_1;
      // The result is cast to Guideline. A view of another class under guide_1 throws
      // ClassCastException rather than being reported as missing.
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guide_2;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.hour_temperature;
      TextView hourTemperature = ViewBindings.findChildViewById(rootView, id);
      if (hourTemperature == null) {
        break missingId;
      }

      id = R.id.hour_temperature_layout;
      FrameLayout hourTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.sunset_hour_icon;
      ImageView sunsetHourIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunsetHourIcon == null) {
        break missingId;
      }

      id = R.id.sunset_hour_label;
      TextView sunsetHourLabel = ViewBindings.findChildViewById(rootView, id);
      if (sunsetHourLabel == null) {
        break missingId;
      }

      id = R.id.sunset_hour_text_view;
      TextView sunsetHourTextView = ViewBindings.findChildViewById(rootView, id);
      if (sunsetHourTextView == null) {
        break missingId;
      }

      // This is reached only after all seven lookups have succeeded. The root must be a
      // ConstraintLayout, or the cast throws.
      return new ItemSunsetBinding((ConstraintLayout) rootView, guideStart, guideEnd,
          hourTemperature, hourTemperatureLayout, sunsetHourIcon, sunsetHourLabel,
          sunsetHourTextView);
    }
    // Example: if both guidelines and both temperature views are found but sunset_hour_icon is
    // missing, the message names the sunset_hour_icon resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
