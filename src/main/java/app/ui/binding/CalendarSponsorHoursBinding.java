/*
 * Wraps an inflated calendar sponsor hour item and exposes its seven children as typed final
 * fields. inflate inflates the hour layout and passes the new root to bind, and callers that
 * already hold a view can call bind directly. bind looks the children up in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The root must be a
 * ConstraintLayout, or the final cast throws ClassCastException.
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
import se.braleria.weatherapp.ui.brandmetrics.BrandmetricsPixel;

/**
 * Instances come only from bind, which null-checks every child before the private constructor
 * runs, so each field refers to a real child for the life of the object.
 */
public final class CalendarSponsorHoursBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandmetricsPixel brandmetricsPixel;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final TextView hourHour;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  private CalendarSponsorHoursBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandmetricsPixel brandmetricsPixel, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull TextView hourHour, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3) {
    this.rootView = rootView;
    this.brandmetricsPixel = brandmetricsPixel;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.hourHour = hourHour;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only for layout params during inflation, because attach is false there. The
   * root joins the parent through addView only when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static CalendarSponsorHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_sponsor_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSponsorHoursBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // id is updated before each search, so the break that leaves this block carries the id of the
    // first missing child. For example, a layout without hour_hour exits with id equal to
    // R.id.hour_hour, and image_1 through image_3 are never searched.
    missingId: {
      id = R.id.brandmetrics_pixel;
      BrandmetricsPixel brandmetricsPixel = ViewBindings.findChildViewById(rootView, id);
      if (brandmetricsPixel == null) {
        break missingId;
      }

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

      id = R.id.hour_hour;
      TextView hourHour = ViewBindings.findChildViewById(rootView, id);
      if (hourHour == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      return new CalendarSponsorHoursBinding((ConstraintLayout) rootView, brandmetricsPixel, guide1,
          guide2, hourHour, image1, image2, image3);
    }
    // The resource name, of the form package:id/entry, is appended to the message so the missing
    // child can be named without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
