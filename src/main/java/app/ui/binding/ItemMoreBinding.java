/*
 * Binds a menu-style row with a badge, a label, an extra text, an icon, an image and an extra
 * icon. inflate creates the row from its layout and passes it to bind. bind finds the six children
 * by ID, in the order of the fields, before the private constructor stores them. A missing child
 * stops bind with a NullPointerException naming its ID; only inflate with parent and attach flag
 * is offered.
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

public final class ItemMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageView icon;

  /**
   * Both icon and image are ImageViews, found under separate IDs (more_icon and more_image).
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  private ItemMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull ImageView extraIcon, @NonNull TextView extraText, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.badge = badge;
    this.extraIcon = extraIcon;
    this.extraText = extraText;
    this.icon = icon;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent for layout params but is attached only by the explicit
    // step below.
    View root = inflater.inflate(R.layout.item_more, parent, false);
    // A null parent with attachToParent set to true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the error.
    int id;
    // If any lookup breaks out, id keeps the ID that failed, for the message built after the
    // block.
    missingId: {
      id = R.id.more_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.more_extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.more_extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.more_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Arguments are positional, and three of them are TextViews and three are ImageViews.
      // Reordering them would compile but mix up the fields.
      return new ItemMoreBinding((ConstraintLayout) rootView, badge, extraIcon, extraText, icon,
          image, label);
    }
    // For example, if only more_image is missing, four lookups succeed first, and the message
    // names more_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
