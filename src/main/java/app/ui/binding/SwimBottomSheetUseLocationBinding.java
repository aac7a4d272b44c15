/*
 * Gives typed access to the item_swim_bottom_sheet_use_location layout, an icon and a title inside
 * a ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks the icon
 * first, then the title, and throws naming whichever is missing first.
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

public final class SwimBottomSheetUseLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView title;

  private SwimBottomSheetUseLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.locationIcon = locationIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimBottomSheetUseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the item root, not the parent, is returned; it is added to the
    // parent only on request.
    View root = inflater.inflate(R.layout.item_swim_bottom_sheet_use_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimBottomSheetUseLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids locationIcon and title are short, general names. If one appears more than once under
    // this root, the lookup returns the first match found.
    missingId: {
      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new SwimBottomSheetUseLocationBinding((ConstraintLayout) rootView, locationIcon,
          title);
    }
    // Turns the id of the failed lookup into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
