/*
 * Binds the golf bottom-sheet header layout: inflate builds the view tree, and bind finds its
 * clear button and title TextViews under a ConstraintLayout root. bind checks clear_button first,
 * then header_title. It throws a NullPointerException naming the first one not found, so a
 * returned binding has both fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemGolfBottomSheetRsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView headerTitle;

  private ItemGolfBottomSheetRsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearButton, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGolfBottomSheetRsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done separately so bind gets the header
    // root itself.
    View root = inflater.inflate(R.layout.item_golf_bottom_sheet_rs_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGolfBottomSheetRsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, with clear_button present and header_title absent, the second break fires with
    // id set to header_title, and the message names that resource.
    missingId: {
      id = R.id.clear_button;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the inflated layout.
      return new ItemGolfBottomSheetRsHeaderBinding((ConstraintLayout) rootView, clearButton,
          headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
