/*
 * Binds the views of the item_swim_water layout. inflate creates the layout, and bind finds each
 * required child and fails fast on the first one that is missing. The resulting instance exposes
 * the root, a report button, the reminder views and their group, the report texts and the
 * temperature views as final fields. It is therefore tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSwimWaterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button itemSwimWaterButtonReport;

  /**
   * Not found by lookup: bind sets this to the root view itself, cast to ConstraintLayout.
   */
  public final ConstraintLayout itemSwimWaterRoot;

  public final ImageView itemSwimWaterReminderBackground;

  public final ImageView itemSwimWaterReminderClose;

  /**
   * A ConstraintLayout Group, which applies its visibility to all the views it references at once.
   */
  public final Group itemSwimWaterReminderGroup;

  public final TextView itemSwimWaterReminderLabel;

  public final TextView itemSwimWaterReportCommentMessage;

  public final TextView itemSwimWaterReportUser;

  public final TextView itemSwimWaterTemp;

  public final TextView itemSwimWaterTempLabel;

  public final ImageView itemSwimWaterThermometerIcon;

  private ItemSwimWaterBinding(ConstraintLayout rootView,
      Button itemSwimWaterButtonReport, ConstraintLayout itemSwimWaterRoot,
      ImageView itemSwimWaterReminderBackground,
      ImageView itemSwimWaterReminderClose, Group itemSwimWaterReminderGroup,
      TextView itemSwimWaterReminderLabel,
      TextView itemSwimWaterReportCommentMessage,
      TextView itemSwimWaterReportUser, TextView itemSwimWaterTemp,
      TextView itemSwimWaterTempLabel,
      ImageView itemSwimWaterThermometerIcon) {
    this.rootView = rootView;
    this.itemSwimWaterButtonReport = itemSwimWaterButtonReport;
    this.itemSwimWaterRoot = itemSwimWaterRoot;
    this.itemSwimWaterReminderBackground = itemSwimWaterReminderBackground;
    this.itemSwimWaterReminderClose = itemSwimWaterReminderClose;
    this.itemSwimWaterReminderGroup = itemSwimWaterReminderGroup;
    this.itemSwimWaterReminderLabel = itemSwimWaterReminderLabel;
    this.itemSwimWaterReportCommentMessage = itemSwimWaterReportCommentMessage;
    this.itemSwimWaterReportUser = itemSwimWaterReportUser;
    this.itemSwimWaterTemp = itemSwimWaterTemp;
    this.itemSwimWaterTempLabel = itemSwimWaterTempLabel;
    this.itemSwimWaterThermometerIcon = itemSwimWaterThermometerIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates and binds a new item view. When attachToParent is true, parent must be non-null,
   * because the view is added to it directly.
   */
  public static ItemSwimWaterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build parent's layout params for
    // the root without adding it yet. A null parent yields no such params.
    View root = inflater.inflate(R.layout.item_swim_water, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a child is missing, the exception is thrown
      // after the view is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child from rootView, which must be the layout's ConstraintLayout root.
   * findChildViewById searches the tree below rootView's children, not rootView itself.
   */
  public static ItemSwimWaterBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_swim_water_button_report;
      Button itemSwimWaterButtonReport = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterButtonReport == null) {
        break missingId;
      }

      // Taken directly from the root without a lookup. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, before the remaining lookups run.
      ConstraintLayout itemSwimWaterRoot = (ConstraintLayout) rootView;

      id = R.id.item_swim_water_reminder_background;
      ImageView itemSwimWaterReminderBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterReminderBackground == null) {
        break missingId;
      }

      id = R.id.item_swim_water_reminder_close;
      ImageView itemSwimWaterReminderClose = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterReminderClose == null) {
        break missingId;
      }

      id = R.id.item_swim_water_reminder_group;
      // A Group is still a view with an ID in the tree, so it is found the same way as the visible
      // children.
      Group itemSwimWaterReminderGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterReminderGroup == null) {
        break missingId;
      }

      id = R.id.item_swim_water_reminder_label;
      TextView itemSwimWaterReminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterReminderLabel == null) {
        break missingId;
      }

      id = R.id.item_swim_water_report_comment_message;
      TextView itemSwimWaterReportCommentMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterReportCommentMessage == null) {
        break missingId;
      }

      id = R.id.item_swim_water_report_user;
      TextView itemSwimWaterReportUser = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterReportUser == null) {
        break missingId;
      }

      id = R.id.item_swim_water_temp;
      TextView itemSwimWaterTemp = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterTemp == null) {
        break missingId;
      }

      id = R.id.item_swim_water_temp_label;
      TextView itemSwimWaterTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterTempLabel == null) {
        break missingId;
      }

      id = R.id.item_swim_water_thermometer_icon;
      ImageView itemSwimWaterThermometerIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterThermometerIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as itemSwimWaterRoot, so both fields point to
      // the same view.
      return new ItemSwimWaterBinding((ConstraintLayout) rootView, itemSwimWaterButtonReport,
          itemSwimWaterRoot, itemSwimWaterReminderBackground, itemSwimWaterReminderClose,
          itemSwimWaterReminderGroup, itemSwimWaterReminderLabel, itemSwimWaterReportCommentMessage,
          itemSwimWaterReportUser, itemSwimWaterTemp, itemSwimWaterTempLabel,
          itemSwimWaterThermometerIcon);
    }
    // id holds the ID of the lookup that returned null, because each step assigns id before it
    // searches. The order of the steps therefore decides which ID is reported when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
