/*
 * Gives typed access to an error block made of a button, an icon and a subtitle under a
 * LinearLayout root. It offers bind only, with no inflate, so it works over a view that already
 * exists; SkiWeatherBinding calls it on its ski_weather_error child. bind checks error_button,
 * error_icon and error_subtitle in that order and throws for the first one absent.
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

public final class ErrorButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorSubtitle;

  private ErrorButtonBinding(@NonNull LinearLayout rootView, @NonNull Button errorButton,
      @NonNull ImageView errorIcon, @NonNull TextView errorSubtitle) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorIcon = errorIcon;
    this.errorSubtitle = errorSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.error_button;
      // findChildViewById is generic, so the result is cast to Button on assignment; a view of
      // another class with this id fails with ClassCastException instead of a missing-id error.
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

      // The root must be a LinearLayout, or this cast throws.
      return new ErrorButtonBinding((LinearLayout) rootView, errorButton, errorIcon, errorSubtitle);
    }
    // Example: if only error_subtitle is absent, the first two lookups pass, id ends as
    // R.id.error_subtitle, and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
