/*
 * Binds the item_golf_bottom_sheet_hint layout into a ConstraintLayout root with a body TextView
 * and a close ImageView. inflate parses the layout without attaching, optionally adds it to
 * parent, then calls bind. bind looks up body before close_button and throws a
 * NullPointerException carrying the resource name of the first id it cannot find.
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

public final class GolfBottomSheetHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * The close control is an ImageView, not a Button, so callers attach any click handling to this
   * view directly.
   */
  @NonNull
  public final ImageView closeButton;

  private GolfBottomSheetHintBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.body = body;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfBottomSheetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false. Setting
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_golf_bottom_sheet_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfBottomSheetHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.body;
      // The lookup searches below rootView only, so a body id elsewhere in a hosting screen is not
      // picked up.
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Only reached once both lookups succeed. The root cast assumes a ConstraintLayout root
      // element.
      return new GolfBottomSheetHintBinding((ConstraintLayout) rootView, body, closeButton);
    }
    // id holds whichever of body or close_button failed, so the message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
