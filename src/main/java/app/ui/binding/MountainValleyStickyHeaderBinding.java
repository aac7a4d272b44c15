/*
 * Binds a sticky header row holding day, temp, feelsLike and ms text views, three divider views
 * and a guideline. inflate creates the header and hands its root to bind. bind casts the root
 * first, then resolves eight children by id in a fixed order. It throws a NullPointerException
 * naming the first one missing, and otherwise exposes the root ConstraintLayout both through
 * getRoot and as container.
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

public final class MountainValleyStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; there is no separate child with this role.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView day;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final TextView feelsLike;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView ms;

  @NonNull
  public final TextView temp;

  private MountainValleyStickyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView day, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull TextView feelsLike, @NonNull Guideline guide,
      @NonNull TextView ms, @NonNull TextView temp) {
    this.rootView = rootView;
    this.container = container;
    this.day = day;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.feelsLike = feelsLike;
    this.guide = guide;
    this.ms = ms;
    this.temp = temp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MountainValleyStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the header itself as the returned root; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mountain_valley_sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MountainValleyStickyHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of the wrong class fails with ClassCastException
      // even when every child is present, and before any missing-id error can occur.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.mv_sticky_header_day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.mv_sticky_header_div1;
      // Each divider is typed as View, so any view class with these ids is accepted.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.mv_sticky_header_div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.mv_sticky_header_div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.mv_sticky_header_feels_like;
      TextView feelsLike = ViewBindings.findChildViewById(rootView, id);
      if (feelsLike == null) {
        break missingId;
      }

      id = R.id.mv_sticky_header_guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // Order example: if both ms and temp are missing, bind stops here, and the message names
      // mv_sticky_header_ms.
      id = R.id.mv_sticky_header_ms;
      TextView ms = ViewBindings.findChildViewById(rootView, id);
      if (ms == null) {
        break missingId;
      }

      id = R.id.mv_sticky_header_temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      // container and the cast rootView are the same reference, passed twice.
      return new MountainValleyStickyHeaderBinding((ConstraintLayout) rootView, container, day,
          div1, div2, div3, feelsLike, guide, ms, temp);
    }
    // id is the last id assigned before the break, so it names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
