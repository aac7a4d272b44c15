/*
 * Binds the swim info item, a ConstraintLayout holding an icon ImageView and two TextViews for a
 * label and body text. inflate creates the item and calls bind, which finds the three children in
 * order. A missing child ends in a NullPointerException naming it, and a root that is not a
 * ConstraintLayout fails at the final cast.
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

public final class SwimInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSwimInfoIcon;

  @NonNull
  public final TextView itemSwimInfoLabel;

  @NonNull
  public final TextView itemSwimInfoText;

  /**
   * Private, so instances exist only after bind has confirmed all three children are present.
   */
  private SwimInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemSwimInfoIcon,
      @NonNull TextView itemSwimInfoLabel, @NonNull TextView itemSwimInfoText) {
    this.rootView = rootView;
    this.itemSwimInfoIcon = itemSwimInfoIcon;
    this.itemSwimInfoLabel = itemSwimInfoLabel;
    this.itemSwimInfoText = itemSwimInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent gives layout params during inflation without attaching the root. The root is
   * attached afterwards only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static SwimInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_swim_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The icon is searched first, then the label, then the text. If the label is missing, the
    // break happens with id equal to R.id.item_swim_info_label, and the text lookup is skipped.
    missingId: {
      id = R.id.item_swim_info_icon;
      ImageView itemSwimInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimInfoIcon == null) {
        break missingId;
      }

      id = R.id.item_swim_info_label;
      TextView itemSwimInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimInfoLabel == null) {
        break missingId;
      }

      id = R.id.item_swim_info_text;
      TextView itemSwimInfoText = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimInfoText == null) {
        break missingId;
      }

      return new SwimInfoBinding((ConstraintLayout) rootView, itemSwimInfoIcon, itemSwimInfoLabel,
          itemSwimInfoText);
    }
    // Only reached through a break, so id is one of the three swim info ids when it is turned into
    // a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
