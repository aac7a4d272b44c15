/*
 * Binds a header row layout with a ConstraintLayout root to fourteen typed children: four
 * Guidelines, five TextViews and five plain View fields. inflate inflates the layout and delegates
 * to bind. bind resolves each id in a fixed order and only then calls the private constructor, so
 * every field of a returned instance is non-null. A missing id ends bind with a
 * NullPointerException that names it. getRoot hands back the ConstraintLayout that all fourteen
 * fields sit under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import se.braleria.weatherapp.R;

public final class ItemHourStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline fields are layout-only anchors that draw nothing. Holding them lets a caller
   * move the line other views are constrained to, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextView hoursStickyHeaderDate;

  /**
   * The divider-style fields are plain View, so bind checks only that they exist, not their class.
   */
  @NonNull
  public final View hoursStickyHeaderDiv1;

  @NonNull
  public final View hoursStickyHeaderDiv2;

  @NonNull
  public final View hoursStickyHeaderDiv3;

  @NonNull
  public final View hoursStickyHeaderDiv4;

  @NonNull
  public final View hoursStickyHeaderDivBottom;

  @NonNull
  public final TextView hoursStickyHeaderFeelsLike;

  /**
   * hoursStickyHeaderMs and hoursStickyHeaderMm differ by one letter. The first comes from the id
   * hours_sticky_header_m_s and the second from hours_sticky_header_mm, so check the id before
   * editing either one.
   */
  @NonNull
  public final TextView hoursStickyHeaderMs;

  @NonNull
  public final TextView hoursStickyHeaderMm;

  @NonNull
  public final TextView hoursStickyHeaderTemp;

  /**
   * Several parameters share a type: four Guidelines, five Views and five TextViews. A reordered
   * argument would still compile but bind the wrong view.
   */
  private ItemHourStickyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull TextView hoursStickyHeaderDate,
      @NonNull View hoursStickyHeaderDiv1, @NonNull View hoursStickyHeaderDiv2,
      @NonNull View hoursStickyHeaderDiv3, @NonNull View hoursStickyHeaderDiv4,
      @NonNull View hoursStickyHeaderDivBottom, @NonNull TextView hoursStickyHeaderFeelsLike,
      @NonNull TextView hoursStickyHeaderMs, @NonNull TextView hoursStickyHeaderMm,
      @NonNull TextView hoursStickyHeaderTemp) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.hoursStickyHeaderDate = hoursStickyHeaderDate;
    this.hoursStickyHeaderDiv1 = hoursStickyHeaderDiv1;
    this.hoursStickyHeaderDiv2 = hoursStickyHeaderDiv2;
    this.hoursStickyHeaderDiv3 = hoursStickyHeaderDiv3;
    this.hoursStickyHeaderDiv4 = hoursStickyHeaderDiv4;
    this.hoursStickyHeaderDivBottom = hoursStickyHeaderDivBottom;
    this.hoursStickyHeaderFeelsLike = hoursStickyHeaderFeelsLike;
    this.hoursStickyHeaderMs = hoursStickyHeaderMs;
    this.hoursStickyHeaderMm = hoursStickyHeaderMm;
    this.hoursStickyHeaderTemp = hoursStickyHeaderTemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false defers attaching. parent only provides layout parameters for the new
    // root.
    View root = inflater.inflate(R.layout.item_hour_sticky_header, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind means a layout missing any of the fourteen ids fails right after
    // inflation.
    return bind(root);
  }

  @NonNull
  public static ItemHourStickyHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each lookup assigns id first, so breaking out of this block leaves id on the first missing
    // view.
    missingId: {
      // The layout id for guideline2 is guide_2, not a name derived from the field; the same holds
      // for guideline3 to guideline5.
      id = R.id.guide_2;
      // A view with this id that is not a Guideline throws ClassCastException here rather than the
      // missing-view error.
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guide_3;
      Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guide_4;
      Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guide_5;
      Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_date;
      TextView hoursStickyHeaderDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderDate == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_1;
      // No cast, because the field type is View.
      View hoursStickyHeaderDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderDiv1 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_2;
      View hoursStickyHeaderDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderDiv2 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_3;
      View hoursStickyHeaderDiv3 = ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderDiv3 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_4;
      View hoursStickyHeaderDiv4 = ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderDiv4 == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_div_bottom;
      View hoursStickyHeaderDivBottom = ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderDivBottom == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_feels_like;
      TextView hoursStickyHeaderFeelsLike = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderFeelsLike == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_m_s;
      TextView hoursStickyHeaderMs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderMs == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_mm;
      TextView hoursStickyHeaderMm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderMm == null) {
        break missingId;
      }

      id = R.id.hours_sticky_header_temp;
      TextView hoursStickyHeaderTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursStickyHeaderTemp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all children are found. A root of another
      // class throws ClassCastException.
      return new ItemHourStickyHeaderBinding((ConstraintLayout) rootView, guideline2, guideline3,
          guideline4, guideline5, hoursStickyHeaderDate, hoursStickyHeaderDiv1,
          hoursStickyHeaderDiv2, hoursStickyHeaderDiv3, hoursStickyHeaderDiv4,
          hoursStickyHeaderDivBottom, hoursStickyHeaderFeelsLike, hoursStickyHeaderMs,
          hoursStickyHeaderMm, hoursStickyHeaderTemp);
    }
    // For example, if hours_sticky_header_temp alone is missing, the resolved name ends in
    // id/hours_sticky_header_temp and becomes part of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
