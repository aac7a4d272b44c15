/*
 * Binds an existing view whose ScrollView root holds a button with id travel_error_button. There
 * is no inflate method, so the view must already exist and be passed to bind. bind throws a
 * NullPointerException naming the id if the button is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class TravelErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button errorButton;

  private TravelErrorBinding(@NonNull ScrollView rootView, @NonNull Button errorButton) {
    this.rootView = rootView;
    this.errorButton = errorButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.travel_error_button;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      // The ScrollView cast follows the lookup, so a root of the wrong type shows up as a
      // ClassCastException.
      return new TravelErrorBinding((ScrollView) rootView, errorButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
