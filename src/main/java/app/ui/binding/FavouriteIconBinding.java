/*
 * Wraps a view containing a favourite icon ImageView; bind finds the icon by id and keeps the root
 * untyped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FavouriteIconBinding implements ViewBinding {
  /**
   * Declared as plain View, so bind accepts a root of any class without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView favouriteIcon;

  private FavouriteIconBinding(@NonNull View rootView, @NonNull ImageView favouriteIcon) {
    this.rootView = rootView;
    this.favouriteIcon = favouriteIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteIconBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The search covers only the views under rootView, so a root that itself carries this id is
      // not matched.
      id = R.id.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      return new FavouriteIconBinding(rootView, favouriteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
