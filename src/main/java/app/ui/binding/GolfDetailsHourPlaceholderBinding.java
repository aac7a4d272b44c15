/*
 * Binds a placeholder hour row with a LinearLayout root, two guidelines and a divider view. bind
 * resolves guide_1, guide_2 and place_divider in that order. It returns the binding only when all
 * three exist and otherwise throws with the name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GolfDetailsHourPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  /**
   * Typed as View, so any view class carrying place_divider is accepted.
   */
  @NonNull
  public final View placeDivider;

  private GolfDetailsHourPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guide1, @NonNull Guideline guide2, @NonNull View placeDivider) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.placeDivider = placeDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfDetailsHourPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params; attachToParent true then adds the root
    // to that parent, which must not be null.
    View root = inflater.inflate(R.layout.item_golf_details_hour_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfDetailsHourPlaceholderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Lookup order decides the error: with guide_1 present but guide_2 and place_divider both
      // absent, the message names guide_2.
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

      id = R.id.place_divider;
      View placeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all three lookups pass.
      return new GolfDetailsHourPlaceholderBinding((LinearLayout) rootView, guide1, guide2,
          placeDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
