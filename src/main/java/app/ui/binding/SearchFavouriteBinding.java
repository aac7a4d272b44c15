/*
 * Gives typed access to the item_search_favourite layout: a divider, a category icon and a
 * location name inside a ConstraintLayout root. inflate builds the tree and hands it to bind. bind
 * checks the three ids in order and throws on the first missing one, naming it. Field names differ
 * from the ids, so the divider is found under item_search_recent_divider.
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

public final class SearchFavouriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView locationName;

  private SearchFavouriteBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView categoryIcon, @NonNull TextView locationName) {
    this.rootView = rootView;
    this.divider = divider;
    this.categoryIcon = categoryIcon;
    this.locationName = locationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the item root, not the parent, is returned; it is added to the
    // parent only on request.
    View root = inflater.inflate(R.layout.item_search_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFavouriteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is divider, icon, name. If both the icon and the name are absent, the message names
    // search_category_icon.
    missingId: {
      id = R.id.item_search_recent_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.search_location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new SearchFavouriteBinding((ConstraintLayout) rootView, divider, categoryIcon,
          locationName);
    }
    // Turns the id left by the failed step into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
