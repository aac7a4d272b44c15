/*
 * Binds a water-quality reading row rooted in a ConstraintLayout with an icon, a label, a measured
 * text and a value text. inflate builds the view tree and passes the root to bind. bind looks up
 * each child by id in a fixed order and constructs the holder only when all four are found.
 * Otherwise it throws with the resource name of the first absent id, and no partial holder is ever
 * returned.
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

public final class SwimWaterQualityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSwimWaterQualityIcon;

  @NonNull
  public final TextView itemSwimWaterQualityLabel;

  @NonNull
  public final TextView itemSwimWaterQualityMeasured;

  @NonNull
  public final TextView itemSwimWaterQualityValue;

  private SwimWaterQualityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSwimWaterQualityIcon, @NonNull TextView itemSwimWaterQualityLabel,
      @NonNull TextView itemSwimWaterQualityMeasured, @NonNull TextView itemSwimWaterQualityValue) {
    this.rootView = rootView;
    this.itemSwimWaterQualityIcon = itemSwimWaterQualityIcon;
    this.itemSwimWaterQualityLabel = itemSwimWaterQualityLabel;
    this.itemSwimWaterQualityMeasured = itemSwimWaterQualityMeasured;
    this.itemSwimWaterQualityValue = itemSwimWaterQualityValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimWaterQualityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching happens through addView afterwards.
    // A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_swim_water_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimWaterQualityItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run icon, label, measured, value. Only the earliest missing one is named even if
      // several are absent.
      id = R.id.item_swim_water_quality_icon;
      ImageView itemSwimWaterQualityIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterQualityIcon == null) {
        break missingId;
      }

      id = R.id.item_swim_water_quality_label;
      // The result is cast to TextView on assignment, so a view of another type with this id
      // throws ClassCastException rather than the missing-view message.
      TextView itemSwimWaterQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterQualityLabel == null) {
        break missingId;
      }

      id = R.id.item_swim_water_quality_measured;
      TextView itemSwimWaterQualityMeasured = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterQualityMeasured == null) {
        break missingId;
      }

      id = R.id.item_swim_water_quality_value;
      TextView itemSwimWaterQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSwimWaterQualityValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the four lookups succeed. A root of another type
      // passes every check and then fails here.
      return new SwimWaterQualityItemBinding((ConstraintLayout) rootView,
          itemSwimWaterQualityIcon, itemSwimWaterQualityLabel, itemSwimWaterQualityMeasured,
          itemSwimWaterQualityValue);
    }
    // For example, if only the value text is missing, the first three lookups succeed and id holds
    // item_swim_water_quality_value. Its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
