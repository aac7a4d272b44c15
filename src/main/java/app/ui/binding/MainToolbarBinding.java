/*
 * Gives typed access to a MaterialToolbar tree: a FavouriteHeartView, a title and subtitle, and a
 * search image. It has no inflate method, so callers pass bind a toolbar that is already in a view
 * hierarchy. bind returns every reference, or throws a NullPointerException naming the first
 * absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.favourites.view.FavouriteHeartView;

public final class MainToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final FavouriteHeartView favouriteHeart;

  /**
   * This field holds the same object as the root that getRoot returns.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView searchButton;

  private MainToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull FavouriteHeartView favouriteHeart, @NonNull MaterialToolbar toolbar,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull ImageView searchButton) {
    this.rootView = rootView;
    this.favouriteHeart = favouriteHeart;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.title = title;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MainToolbarBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // The lookups run in the order favourite_heart, main_toolbar_subtitle, main_toolbar_title,
    // search_image_button, and only the first missing one is reported even if several are absent.
    missingId: {
      id = R.id.favourite_heart;
      FavouriteHeartView favouriteHeart = ViewBindings.findChildViewById(rootView, id);
      if (favouriteHeart == null) {
        break missingId;
      }

      // The toolbar is the root itself, so it is cast rather than looked up. A root that is not a
      // MaterialToolbar throws ClassCastException here, after the heart has already been found.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.main_toolbar_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.main_toolbar_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.search_image_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      return new MainToolbarBinding((MaterialToolbar) rootView, favouriteHeart, toolbar, subtitle,
          title, searchButton);
    }
    // For example, if only search_image_button is absent, the first three lookups succeed, id
    // keeps that ID, and the message ends in ":id/search_image_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
