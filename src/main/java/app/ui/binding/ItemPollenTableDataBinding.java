/*
 * Wraps the item_pollen_table_data layout. It holds a LinearLayout root with four numbered
 * ImageViews, a divider, an inner LinearLayout and a name TextView. inflate passes the inflated
 * root to bind, which finds these seven children by id in a fixed order and throws naming the
 * first one absent. Every field holds its view as found, with no sub-bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemPollenTableDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four image fields map in order to the ids level_day_1_image_view through
   * level_day_4_image_view.
   */
  @NonNull
  public final ImageView levelDay1Image;

  @NonNull
  public final ImageView levelDay2Image;

  @NonNull
  public final ImageView levelDay3Image;

  @NonNull
  public final ImageView levelDay4Image;

  @NonNull
  public final View tableLevelDivider;

  @NonNull
  public final LinearLayout tableLevelLayout;

  /**
   * Filled from the view with id table_name_text_view_data.
   */
  @NonNull
  public final TextView tableNameText;

  private ItemPollenTableDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView levelDay1Image, @NonNull ImageView levelDay2Image,
      @NonNull ImageView levelDay3Image, @NonNull ImageView levelDay4Image,
      @NonNull View tableLevelDivider, @NonNull LinearLayout tableLevelLayout,
      @NonNull TextView tableNameText) {
    this.rootView = rootView;
    this.levelDay1Image = levelDay1Image;
    this.levelDay2Image = levelDay2Image;
    this.levelDay3Image = levelDay3Image;
    this.levelDay4Image = levelDay4Image;
    this.tableLevelDivider = tableLevelDivider;
    this.tableLevelLayout = tableLevelLayout;
    this.tableNameText = tableNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollenTableDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. addView below attaches when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_pollen_table_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollenTableDataBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id is set right before each lookup, so the throw names whichever view was missing. For
    // example, if level_day_3_image_view is absent, the first two images were found and the
    // remaining four lookups never run.
    missingId: {
      id = R.id.level_day_1_image_view;
      ImageView levelDay1Image = ViewBindings.findChildViewById(rootView, id);
      if (levelDay1Image == null) {
        break missingId;
      }

      id = R.id.level_day_2_image_view;
      ImageView levelDay2Image = ViewBindings.findChildViewById(rootView, id);
      if (levelDay2Image == null) {
        break missingId;
      }

      id = R.id.level_day_3_image_view;
      ImageView levelDay3Image = ViewBindings.findChildViewById(rootView, id);
      if (levelDay3Image == null) {
        break missingId;
      }

      id = R.id.level_day_4_image_view;
      ImageView levelDay4Image = ViewBindings.findChildViewById(rootView, id);
      if (levelDay4Image == null) {
        break missingId;
      }

      // Looked up as a plain View, so any widget type with this id satisfies the binding.
      id = R.id.table_level_divider;
      View tableLevelDivider = ViewBindings.findChildViewById(rootView, id);
      if (tableLevelDivider == null) {
        break missingId;
      }

      // Distinct from the root even though both are LinearLayouts; this one is found by
      // table_level_layout.
      id = R.id.table_level_layout;
      LinearLayout tableLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLevelLayout == null) {
        break missingId;
      }

      id = R.id.table_name_text_view_data;
      TextView tableNameText = ViewBindings.findChildViewById(rootView, id);
      if (tableNameText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemPollenTableDataBinding((LinearLayout) rootView, levelDay1Image,
          levelDay2Image, levelDay3Image, levelDay4Image, tableLevelDivider, tableLevelLayout,
          tableNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
