/*
 * Binds the fragment_payment_dialog layout into a ConstraintLayout root with a close icon, two
 * text views and a RecyclerView. inflate parses the layout detached, attaches it only on request,
 * then calls bind. bind resolves close_button, header_text, more_text and recycler_view in that
 * order. When one is absent, bind throws a NullPointerException with that id's resource name, so
 * callers get either a fully populated binding or an exception. There is no single-argument
 * inflate, so callers always state a parent, which may be null, and the attach flag.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PaymentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView moreText;

  /**
   * Held as a RecyclerView; attaching an adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private PaymentDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView headerText, @NonNull TextView moreText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.moreText = moreText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind receives the dialog's own root.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close_button;
      // Only descendants of rootView are searched, so a close_button id elsewhere, such as in
      // another sheet, cannot be picked up here.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic result is cast to RecyclerView, so another view class under recycler_view
      // fails with ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element.
      return new PaymentDialogBinding((ConstraintLayout) rootView, closeButton, headerText,
          moreText, recyclerView);
    }
    // For example, a missing more_text leaves id at R.id.more_text, and the message ends with its
    // id name; recycler_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
