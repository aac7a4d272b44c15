/*
 * Binds a small layout with a ConstraintLayout root to a TextView and a Spinner. inflate inflates
 * the layout and delegates to bind. bind returns a binding only when both ids are found, and
 * otherwise throws, naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.braleria.weatherapp.R;

public final class ItemTravelSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSpinnerTextView;

  @NonNull
  public final Spinner spinner;

  private ItemTravelSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSpinnerTextView, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.itemSpinnerTextView = itemSpinnerTextView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters; attachment is decided just below.
    View root = inflater.inflate(R.layout.item_travel_spinner, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Only two ids are checked. If both are absent, the message names item_spinner_text_view
    // because it is looked up first.
    missingId: {
      id = R.id.item_spinner_text_view;
      TextView itemSpinnerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemSpinnerTextView == null) {
        break missingId;
      }

      id = R.id.spinner;
      // A view with this id that is not a Spinner throws ClassCastException here.
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails.
      return new ItemTravelSpinnerBinding((ConstraintLayout) rootView, itemSpinnerTextView,
          spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
