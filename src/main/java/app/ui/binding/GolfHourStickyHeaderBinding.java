/*
 * Wraps the item_golf_details_hour_sticky_header layout: a ConstraintLayout with four Guidelines,
 * five divider views, a date text, and four column texts for temperature, feels-like, wind speed
 * and precipitation. inflate creates the tree detached, optionally adds it to a parent and calls
 * bind, which resolves fourteen child ids in a fixed order. If any id is absent, bind stops and
 * throws a NullPointerException naming that id, so any binding that is returned has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GolfHourStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are found and checked like the other children, so removing one from the layout
   * breaks bind even if no code reads the field.
   */
  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final Guideline guide5;

  @NonNull
  public final TextView stickyDate;

  /**
   * Dividers are typed as plain View, so any view class can serve at these ids.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView feelsLike;

  /**
   * Field names differ from their ids: windSpeed is found at hours_sticky_header_m_s and
   * precipitation at hours_sticky_header_mm.
   */
  @NonNull
  public final TextView windSpeed;

  @NonNull
  public final TextView precipitation;

  @NonNull
  public final TextView temperature;

  private GolfHourStickyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guide2, @NonNull Guideline guide3, @NonNull Guideline guide4,
      @NonNull Guideline guide5, @NonNull TextView stickyDate, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View dividerBottom, @NonNull TextView feelsLike, @NonNull TextView windSpeed,
      @NonNull TextView precipitation, @NonNull TextView temperature) {
    this.rootView = rootView;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.stickyDate = stickyDate;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.dividerBottom = dividerBottom;
    this.feelsLike = feelsLike;
    this.windSpeed = windSpeed;
    this.precipitation = precipitation;
    this.temperature = temperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfHourStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachToParent true needs it non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_golf_details_hour_sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfHourStickyHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    // The labeled block lets each failed lookup exit with id still holding that lookup's target.
    // Example: if the first three dividers exist but hours_sticky_header_div_4 does not, nine
    // lookups run, the ninth fails, and the error names div_4, while later ids such as the
    // feels-like text are never searched.
    missingId: {
      id = R.id.guide_2;
      Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide_3;
      Guideline guide3 = ViewBindings.findChildViewById(rootView, id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide_4;
      Guideline guide4 = ViewBindings.findChildViewById(rootView, id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.guide_5;
      Guideline guide5 = ViewBindings.findChildViewById(rootView, id);
      if (guide5 == null) {
        break missingId;
      }

      // The date text is searched between the guide and divider lookups; reordering these steps
      // changes which id is reported when several are missing.
      id = R.id.hours_sticky_header_date;
      TextView stickyDate = ViewBindings.findChildViewById(rootView, id);
      if (stickyDate == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_feels_like;
      TextView feelsLike = ViewBindings.findChildViewById(rootView, id);
      if (feelsLike == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_m_s;
      TextView windSpeed = ViewBindings.findChildViewById(rootView, id);
      if (windSpeed == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_mm;
      TextView precipitation = ViewBindings.findChildViewById(rootView, id);
      if (precipitation == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_temp;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException, not the missing-id error.
      return new GolfHourStickyHeaderBinding((ConstraintLayout) rootView, guide2, guide3, guide4,
          guide5, stickyDate, divider1, divider2, divider3, divider4, dividerBottom, feelsLike,
          windSpeed, precipitation, temperature);
    }
    // Converts the saved int id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
