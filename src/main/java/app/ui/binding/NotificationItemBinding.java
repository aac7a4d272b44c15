/*
 * Wraps the item_notification layout: a ConstraintLayout with three images (icon, shape icon,
 * sponsor icon), a note text, and a title label and value. inflate produces the tree detached,
 * adds it to parent when asked and calls bind. bind resolves the six ids in field order and throws
 * NullPointerException with the name of the first absent one.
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

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView shapeIcon;

  @NonNull
  public final ImageView sponsorIcon;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView titleValue;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView note, @NonNull ImageView shapeIcon, @NonNull ImageView sponsorIcon,
      @NonNull TextView titleLabel, @NonNull TextView titleValue) {
    this.rootView = rootView;
    this.icon = icon;
    this.note = note;
    this.shapeIcon = shapeIcon;
    this.sponsorIcon = sponsorIcon;
    this.titleLabel = titleLabel;
    this.titleValue = titleValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps parent-derived layout params while deferring the attach to
    // the next step; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    // Each lookup sets id first, so a break leaves the failed id in place. Example: a layout
    // lacking notification_sponsor_icon passes the first three checks and breaks at the fourth, so
    // the thrown message names notification_sponsor_icon and titleLabel and titleValue are not
    // searched.
    missingId: {
      id = R.id.notification_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification_note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.notification_shape_icon;
      ImageView shapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeIcon == null) {
        break missingId;
      }

      id = R.id.notification_sponsor_icon;
      ImageView sponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sponsorIcon == null) {
        break missingId;
      }

      id = R.id.notification_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.notification_title_value;
      TextView titleValue = ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a wrong root type surfaces as
      // ClassCastException only after every child was found.
      return new NotificationItemBinding((ConstraintLayout) rootView, icon, note, shapeIcon,
          sponsorIcon, titleLabel, titleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
