/*
 * Binds a warnings-details row holding a single updated-at text view. inflate builds the row from
 * its layout, and bind checks that one child by id, throwing a NullPointerException with its
 * resource name if it is absent.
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

/**
 * View binding for the {@code item_warnings_details_updated_at} layout.
 */
public final class WarningsDetailsUpdatedAtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView updatedAt;

  private WarningsDetailsUpdatedAtBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView updatedAt) {
    this.rootView = rootView;
    this.updatedAt = updatedAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningsDetailsUpdatedAtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the row root; addView happens only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_warnings_details_updated_at, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningsDetailsUpdatedAtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so any exit from the block means this view is missing.
      id = R.id.updatedAt;
      TextView updatedAt = ViewBindings.findChildViewById(rootView, id);
      if (updatedAt == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the row root is not a ConstraintLayout.
      return new WarningsDetailsUpdatedAtBinding((ConstraintLayout) rootView, updatedAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
