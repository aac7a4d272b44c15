/*
 * Binds one recent-search row: a ConstraintLayout root with a divider, a category icon and a
 * location name. inflate loads the layout and hands the root to bind. bind resolves those three
 * ids in order, returning the binding when all are found and throwing with the first missing id
 * otherwise.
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

public final class ItemSearchRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under item_search_recent_divider, not an id matching the field name, and typed only as
   * View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView searchCategoryIcon;

  @NonNull
  public final TextView searchLocationName;

  private ItemSearchRecentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView searchCategoryIcon, @NonNull TextView searchLocationName) {
    this.rootView = rootView;
    this.divider = divider;
    this.searchCategoryIcon = searchCategoryIcon;
    this.searchLocationName = searchLocationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used here only to produce layout parameters, and attaching happens in
    // the following step.
    View root = inflater.inflate(R.layout.item_search_recent, parent, false);
    if (attachToParent) {
      // Passing true together with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The lookup searches rootView's descendants, so this id must sit inside the row and not on
      // the root view itself.
      id = R.id.item_search_recent_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_category_icon;
      ImageView searchCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoryIcon == null) {
        break missingId;
      }

      id = R.id.search_location_name;
      TextView searchLocationName = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemSearchRecentBinding((ConstraintLayout) rootView, divider, searchCategoryIcon,
          searchLocationName);
    }
    // Example: if the divider and the icon are found but search_location_name is not, the message
    // names search_location_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
