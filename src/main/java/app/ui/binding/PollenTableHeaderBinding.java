/*
 * Binds the item_pollen_table_header layout: four day-name text views and a divider view under a
 * ConstraintLayout root. inflate creates the tree and routes its root through bind. bind finds
 * each of the five children by id and builds the binding only when all of them are present;
 * otherwise it throws a NullPointerException naming the first id not found.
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

public final class PollenTableHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameDay1;

  @NonNull
  public final TextView nameDay2;

  @NonNull
  public final TextView nameDay3;

  @NonNull
  public final TextView nameDay4;

  /**
   * Typed as a plain View, so a view of any class with id pollen_table_divider satisfies the
   * lookup.
   */
  @NonNull
  public final View pollenDivider;

  private PollenTableHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameDay1, @NonNull TextView nameDay2, @NonNull TextView nameDay3,
      @NonNull TextView nameDay4, @NonNull View pollenDivider) {
    this.rootView = rootView;
    this.nameDay1 = nameDay1;
    this.nameDay2 = nameDay2;
    this.nameDay3 = nameDay3;
    this.nameDay4 = nameDay4;
    this.pollenDivider = pollenDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollenTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the root is added to parent only when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_pollen_table_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollenTableHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The four day names are checked from 1 to 4 before the divider. If name_day_3_text_view and
    // pollen_table_divider are both absent, the search stops at the first of them, so only
    // name_day_3_text_view appears in the message.
    missingId: {
      id = R.id.name_day_1_text_view;
      TextView nameDay1 = ViewBindings.findChildViewById(rootView, id);
      if (nameDay1 == null) {
        break missingId;
      }

      id = R.id.name_day_2_text_view;
      TextView nameDay2 = ViewBindings.findChildViewById(rootView, id);
      if (nameDay2 == null) {
        break missingId;
      }

      id = R.id.name_day_3_text_view;
      TextView nameDay3 = ViewBindings.findChildViewById(rootView, id);
      if (nameDay3 == null) {
        break missingId;
      }

      id = R.id.name_day_4_text_view;
      TextView nameDay4 = ViewBindings.findChildViewById(rootView, id);
      if (nameDay4 == null) {
        break missingId;
      }

      id = R.id.pollen_table_divider;
      View pollenDivider = ViewBindings.findChildViewById(rootView, id);
      if (pollenDivider == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      return new PollenTableHeaderBinding((ConstraintLayout) rootView, nameDay1, nameDay2, nameDay3,
          nameDay4, pollenDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
