/*
 * Binds an algae reading row rooted in a ConstraintLayout with an icon, a label, a measured text
 * and a value text. inflate builds the tree and always passes the root to bind. bind resolves the
 * four ids in order, and the holder exists only if all of them are found. The first missing id
 * produces a NullPointerException carrying its resource name.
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

public final class SwimAlgaeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSwimAlgaeIcon;

  @NonNull
  public final TextView itemSwimAlgaeLabel;

  @NonNull
  public final TextView itemSwimAlgaeMeasured;

  @NonNull
  public final TextView itemSwimAlgaeValue;

  private SwimAlgaeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSwimAlgaeIcon, @NonNull TextView itemSwimAlgaeLabel,
      @NonNull TextView itemSwimAlgaeMeasured, @NonNull TextView itemSwimAlgaeValue) {
    this.rootView = rootView;
    this.itemSwimAlgaeIcon = itemSwimAlgaeIcon;
    this.itemSwimAlgaeLabel = itemSwimAlgaeLabel;
    this.itemSwimAlgaeMeasured = itemSwimAlgaeMeasured;
    this.itemSwimAlgaeValue = itemSwimAlgaeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimAlgaeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind always gets the
    // inflated root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_swim_algae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimAlgaeItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The order icon, label, measured, value decides which id is reported when several are
      // missing.
      id = R.id.item_swim_algae_icon;
      // Assignment casts the result to ImageView, so a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      ImageView itemSwimAlgaeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimAlgaeIcon == null) {
        break missingId;
      }

      id = R.id.item_swim_algae_label;
      TextView itemSwimAlgaeLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimAlgaeLabel == null) {
        break missingId;
      }

      id = R.id.item_swim_algae_measured;
      TextView itemSwimAlgaeMeasured = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimAlgaeMeasured == null) {
        break missingId;
      }

      id = R.id.item_swim_algae_value;
      TextView itemSwimAlgaeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimAlgaeValue == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here rather than earlier.
      return new SwimAlgaeItemBinding((ConstraintLayout) rootView, itemSwimAlgaeIcon,
          itemSwimAlgaeLabel, itemSwimAlgaeMeasured, itemSwimAlgaeValue);
    }
    // id holds the lookup that failed, e.g. item_swim_algae_measured when only that text is
    // absent. getResourceName yields its full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
