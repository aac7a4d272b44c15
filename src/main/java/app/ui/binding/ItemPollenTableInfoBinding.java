/*
 * Binds a row whose LinearLayout root holds a plain View, a nested LinearLayout and two TextViews,
 * and exposes them as non-null fields. inflate inflates the layout and delegates to bind. bind
 * looks up the four ids in order, builds the binding through the private constructor if all are
 * found, and otherwise throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemPollenTableInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tableInfoDivider;

  /**
   * This nested LinearLayout is a separate field found by its own id beneath the root. getRoot
   * returns the outer root, not this view.
   */
  @NonNull
  public final LinearLayout tableInfoLayout;

  @NonNull
  public final TextView tableInfoTextView;

  @NonNull
  public final TextView tableNameTextViewInfo;

  /**
   * The two TextView parameters are adjacent and share a type, so swapping them would compile and
   * silently exchange the two views.
   */
  private ItemPollenTableInfoBinding(@NonNull LinearLayout rootView,
      @NonNull View tableInfoDivider, @NonNull LinearLayout tableInfoLayout,
      @NonNull TextView tableInfoTextView, @NonNull TextView tableNameTextViewInfo) {
    this.rootView = rootView;
    this.tableInfoDivider = tableInfoDivider;
    this.tableInfoLayout = tableInfoLayout;
    this.tableInfoTextView = tableInfoTextView;
    this.tableNameTextViewInfo = tableNameTextViewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollenTableInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_pollen_table_info, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollenTableInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id holds the id under search, so a break leaves it on the first missing one in the order
    // table_info_divider, table_info_layout, table_info_text_view, table_name_text_view_info.
    missingId: {
      id = R.id.table_info_divider;
      View tableInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (tableInfoDivider == null) {
        break missingId;
      }

      id = R.id.table_info_layout;
      // If the view with this id is not a LinearLayout, this cast throws ClassCastException.
      LinearLayout tableInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tableInfoLayout == null) {
        break missingId;
      }

      id = R.id.table_info_text_view;
      TextView tableInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tableInfoTextView == null) {
        break missingId;
      }

      id = R.id.table_name_text_view_info;
      TextView tableNameTextViewInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tableNameTextViewInfo == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast fails.
      return new ItemPollenTableInfoBinding((LinearLayout) rootView, tableInfoDivider,
          tableInfoLayout, tableInfoTextView, tableNameTextViewInfo);
    }
    // The missing id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
