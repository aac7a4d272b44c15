/*
 * Binds a small row layout with a LinearLayout root to four typed child fields: two TextViews, an
 * ImageView and a plain View. inflate inflates the layout and passes the root to bind. bind looks
 * up each id in turn and then either builds the binding through the private constructor or throws,
 * naming the first id it could not find.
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

public final class ItemGolfBottomSheetRegularPlacePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeDescription;

  /**
   * Kept as a plain View, so its lookup has no cast and a view of any class with this id is
   * accepted.
   */
  @NonNull
  public final View placeDivider;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final TextView placeName;

  private ItemGolfBottomSheetRegularPlacePlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView placeDescription, @NonNull View placeDivider, @NonNull ImageView placeIcon,
      @NonNull TextView placeName) {
    this.rootView = rootView;
    this.placeDescription = placeDescription;
    this.placeDivider = placeDivider;
    this.placeIcon = placeIcon;
    this.placeName = placeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGolfBottomSheetRegularPlacePlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout parameters. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_golf_bottom_sheet_regular_place_placeholder, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfBottomSheetRegularPlacePlaceholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id tracks the current lookup, so a break leaves it on the first missing id in the order
    // place_description, place_divider, place_icon, place_name.
    missingId: {
      id = R.id.place_description;
      TextView placeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeDescription == null) {
        break missingId;
      }

      id = R.id.place_divider;
      View placeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeDivider == null) {
        break missingId;
      }

      id = R.id.place_icon;
      ImageView placeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemGolfBottomSheetRegularPlacePlaceholderBinding((LinearLayout) rootView,
          placeDescription, placeDivider, placeIcon, placeName);
    }
    // The resource name of the missing id becomes the exception message, for example one ending in
    // id/place_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
