/*
 * Binds an existing view whose two text labels are looked up by ID. There is no inflate method, so
 * callers pass an already built tree to bind. If either label is absent, bind throws a
 * NullPointerException naming it; otherwise the private constructor stores both labels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SearchEmptyPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  private SearchEmptyPushBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label1,
      @NonNull TextView label2) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEmptyPushBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the error.
    int id;
    // The labels are checked in order 1 then 2, and a break leaves id at the one not found.
    missingId: {
      id = R.id.search_empty_push_label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.search_empty_push_label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new SearchEmptyPushBinding((ConstraintLayout) rootView, label1, label2);
    }
    // For example, if only the second label is missing, id is R.id.search_empty_push_label_2, and
    // its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
