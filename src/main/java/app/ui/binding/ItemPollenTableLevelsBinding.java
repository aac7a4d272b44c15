/*
 * Binds the pollen table levels item, exposing a constraint Barrier and seven TextViews found
 * under a ConstraintLayout root. inflate builds the tree from item_pollen_table_levels and passes
 * the root to bind. bind looks the eight children up in a fixed order and throws a
 * NullPointerException naming the first missing id. All fields are final and set once in the
 * constructor, so an instance never changes which views it refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemPollenTableLevelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is a layout helper that draws nothing, yet it is required like the TextViews; a
   * layout without it fails bind.
   */
  @NonNull
  public final Barrier itemPollenTableBarrier;

  @NonNull
  public final TextView itemPollenTableExtreme;

  @NonNull
  public final TextView itemPollenTableHigh;

  @NonNull
  public final TextView itemPollenTableLow;

  @NonNull
  public final TextView itemPollenTableMedium;

  @NonNull
  public final TextView itemPollenTableNoData;

  @NonNull
  public final TextView itemPollenTableNoValues;

  @NonNull
  public final TextView itemPollenTableTitle;

  private ItemPollenTableLevelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier itemPollenTableBarrier, @NonNull TextView itemPollenTableExtreme,
      @NonNull TextView itemPollenTableHigh, @NonNull TextView itemPollenTableLow,
      @NonNull TextView itemPollenTableMedium, @NonNull TextView itemPollenTableNoData,
      @NonNull TextView itemPollenTableNoValues, @NonNull TextView itemPollenTableTitle) {
    this.rootView = rootView;
    this.itemPollenTableBarrier = itemPollenTableBarrier;
    this.itemPollenTableExtreme = itemPollenTableExtreme;
    this.itemPollenTableHigh = itemPollenTableHigh;
    this.itemPollenTableLow = itemPollenTableLow;
    this.itemPollenTableMedium = itemPollenTableMedium;
    this.itemPollenTableNoData = itemPollenTableNoData;
    this.itemPollenTableNoValues = itemPollenTableNoValues;
    this.itemPollenTableTitle = itemPollenTableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollenTableLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and the manual add keeps the returned root as the
    // item itself.
    View root = inflater.inflate(R.layout.item_pollen_table_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollenTableLevelsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The barrier is checked first, then the texts in alphabetical order of their names. Order
    // only decides which id is reported when several are missing. For example, with both low and
    // title absent, low is reported because it is checked earlier and the break happens there.
    missingId: {
      id = R.id.item_pollen_table_barrier;
      Barrier itemPollenTableBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableBarrier == null) {
        break missingId;
      }

      id = R.id.item_pollen_table_extreme;
      TextView itemPollenTableExtreme = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableExtreme == null) {
        break missingId;
      }

      id = R.id.item_pollen_table_high;
      TextView itemPollenTableHigh = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableHigh == null) {
        break missingId;
      }

      id = R.id.item_pollen_table_low;
      TextView itemPollenTableLow = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableLow == null) {
        break missingId;
      }

      id = R.id.item_pollen_table_medium;
      TextView itemPollenTableMedium = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableMedium == null) {
        break missingId;
      }

      id = R.id.item_pollen_table_no_data;
      TextView itemPollenTableNoData = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableNoData == null) {
        break missingId;
      }

      id = R.id.item_pollen_table_no_values;
      TextView itemPollenTableNoValues = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableNoValues == null) {
        break missingId;
      }

      id = R.id.item_pollen_table_title;
      TextView itemPollenTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPollenTableTitle == null) {
        break missingId;
      }

      // Reached once all eight lookups succeed. The root cast requires a ConstraintLayout.
      return new ItemPollenTableLevelsBinding((ConstraintLayout) rootView,
          itemPollenTableBarrier, itemPollenTableExtreme, itemPollenTableHigh, itemPollenTableLow,
          itemPollenTableMedium, itemPollenTableNoData, itemPollenTableNoValues,
          itemPollenTableTitle);
    }
    // The resource name gives the message a readable id instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
