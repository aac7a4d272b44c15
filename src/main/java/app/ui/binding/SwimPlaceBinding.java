/*
 * Binds a place row with a ConstraintLayout root that holds a favourite heart and two TextViews.
 * It also exposes the root a second time as layout. inflate builds the row and calls bind. bind
 * finds the children by id, casts the root for layout without any lookup, and throws naming the
 * first missing id.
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
import se.braleria.weatherapp.ui.favourites.view.FavouriteHeartView;

public final class SwimPlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FavouriteHeartView favouriteHeart;

  /**
   * The same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView regionAndDate;

  private SwimPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FavouriteHeartView favouriteHeart, @NonNull ConstraintLayout layout,
      @NonNull TextView name, @NonNull TextView regionAndDate) {
    this.rootView = rootView;
    this.favouriteHeart = favouriteHeart;
    this.layout = layout;
    this.name = name;
    this.regionAndDate = regionAndDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below runs when attachToParent is true and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_swim_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimPlaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The heart is checked first, then name, then regionAndDate.
    missingId: {
      id = R.id.swim_place_fav_heart;
      FavouriteHeartView favouriteHeart = ViewBindings.findChildViewById(rootView, id);
      if (favouriteHeart == null) {
        break missingId;
      }

      // Not a lookup and never breaks; a root of another class throws ClassCastException here,
      // before name is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.swim_place_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.swim_place_region_and_date;
      TextView regionAndDate = ViewBindings.findChildViewById(rootView, id);
      if (regionAndDate == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through layout.
      return new SwimPlaceBinding((ConstraintLayout) rootView, favouriteHeart, layout, name,
          regionAndDate);
    }
    // id can only hold one of the three looked-up ids here, never one for layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
