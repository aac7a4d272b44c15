/*
 * Binds a list row whose LinearLayout root holds two ImageViews, a plain View and two TextViews,
 * and exposes them as non-null fields. inflate inflates the layout and hands the root to bind.
 * bind looks up each id in turn and either builds the binding or throws, naming the first id that
 * was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSwimBottomSheetRegularPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both ImageView fields share a type, as do subtext and title, so the order of constructor
   * arguments matters even though a swap would compile.
   */
  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final View placeDivider;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView title;

  private ItemSwimBottomSheetRegularPlaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chevronRight, @NonNull ImageView locationIcon, @NonNull View placeDivider,
      @NonNull TextView subtext, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevronRight = chevronRight;
    this.locationIcon = locationIcon;
    this.placeDivider = placeDivider;
    this.subtext = subtext;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwimBottomSheetRegularPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters only; attaching follows if requested.
    View root = inflater.inflate(R.layout.item_swim_bottom_sheet_regular_place, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwimBottomSheetRegularPlaceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.chevron_right;
      ImageView chevronRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids around it. The reference is
      // R.id.locationIcon, so renaming it in the layout to another form would break this line.
      id = R.id.locationIcon;
      ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      // place_divider is also used by the golf placeholder binding. Each bind searches only under
      // its own rootView, so the shared name does not mix up the two rows.
      id = R.id.place_divider;
      View placeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeDivider == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSwimBottomSheetRegularPlaceBinding((LinearLayout) rootView, chevronRight,
          locationIcon, placeDivider, subtext, title);
    }
    // For example, if only title is missing, the resolved name ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
