/*
 * Gives typed access to a LinearLayout-rooted view tree with a button, an icon and two text views.
 * It offers only bind, no inflate, so it wraps a tree built elsewhere; ActivitySwimBinding.bind
 * calls it for the swim_error view. Lookups run in a fixed order, and the first absent id is
 * reported in the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SwimErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorSubtitle;

  /**
   * Filled from the view with id place_without_warnings_name.
   */
  @NonNull
  public final TextView placeWithoutWarningsName;

  private SwimErrorBinding(@NonNull LinearLayout rootView, @NonNull Button errorButton,
      @NonNull ImageView errorIcon, @NonNull TextView errorSubtitle,
      @NonNull TextView placeWithoutWarningsName) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorIcon = errorIcon;
    this.errorSubtitle = errorSubtitle;
    this.placeWithoutWarningsName = placeWithoutWarningsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimErrorBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id is reassigned before each lookup. For example, a tree with error_button and error_icon
    // but no error_subtitle fails naming error_subtitle.
    missingId: {
      id = R.id.error_button;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_subtitle;
      TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.place_without_warnings_name;
      TextView placeWithoutWarningsName = ViewBindings.findChildViewById(rootView, id);
      if (placeWithoutWarningsName == null) {
        break missingId;
      }

      // The given root must be a LinearLayout, or this cast throws ClassCastException.
      return new SwimErrorBinding((LinearLayout) rootView, errorButton, errorIcon, errorSubtitle,
          placeWithoutWarningsName);
    }
    // Only reached through a break. The full resource name lets the message identify the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
