/*
 * Binds a current-location row rooted in a ConstraintLayout with a chevron image, a location icon,
 * a subtext label and a title. inflate produces the root and always passes it to bind. bind finds
 * the four children by id in order and builds the holder only if all are present. Otherwise it
 * throws with the name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemGolfBottomSheetCurrentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView title;

  private ItemGolfBottomSheetCurrentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronRight, @NonNull ImageView locationIcon, @NonNull TextView subtext,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chevronRight = chevronRight;
    this.locationIcon = locationIcon;
    this.subtext = subtext;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGolfBottomSheetCurrentLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done manually. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_golf_bottom_sheet_current_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfBottomSheetCurrentLocationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run chevron, icon, subtext, title. The first id not found is the only one reported.
      id = R.id.chevron_right;
      ImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      // The id is used as it stands, locationIcon, and is resolved like the others.
      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all four lookups. A root of another type passes
      // them and then throws ClassCastException.
      return new ItemGolfBottomSheetCurrentLocationBinding((ConstraintLayout) rootView, chevronRight,
          locationIcon, subtext, title);
    }
    // id still holds the failing lookup, e.g. subtext when that label is absent, and
    // getResourceName turns it into the full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
