/*
 * Binds a generic error panel rooted in a LinearLayout: an error code, an icon, a subtitle, a name
 * label and a retry button. inflate builds the tree and hands the root to bind. bind resolves all
 * five ids in order and fails on the first one missing. All fields are final and set once, so the
 * holder never changes after bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GenericErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorCode;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorSubtitle;

  @NonNull
  public final TextView placeWithoutWarningsName;

  @NonNull
  public final Button tryAgainButton;

  private GenericErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorCode,
      @NonNull ImageView errorIcon, @NonNull TextView errorSubtitle,
      @NonNull TextView placeWithoutWarningsName, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.errorCode = errorCode;
    this.errorIcon = errorIcon;
    this.errorSubtitle = errorSubtitle;
    this.placeWithoutWarningsName = placeWithoutWarningsName;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by addView afterwards.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_error_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericErrorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in field order. If both the icon and the button are missing, only
      // error_icon is named.
      id = R.id.error_code;
      // A view found under this id that is not a TextView throws ClassCastException on assignment
      // rather than the missing-view error.
      TextView errorCode = ViewBindings.findChildViewById(rootView, id);
      if (errorCode == null) {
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

      id = R.id.try_again_button;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of another type
      // fails here with ClassCastException.
      return new GenericErrorBinding((LinearLayout) rootView, errorCode, errorIcon,
          errorSubtitle, placeWithoutWarningsName, tryAgainButton);
    }
    // id holds the one that broke out of the block, e.g. try_again_button when only the button is
    // absent, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
