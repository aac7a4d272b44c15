/*
 * Binds a card with a headline, an image and a button. inflate builds it from its layout and
 * passes it to bind. bind looks up the three children by ID and hands them to the private
 * constructor, and a missing child raises a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemPushChangePlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view found under push_change_place_button must be a Button, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button changePlaceButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  private ItemPushChangePlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changePlaceButton, @NonNull TextView headline, @NonNull ImageView image) {
    this.rootView = rootView;
    this.changePlaceButton = changePlaceButton;
    this.headline = headline;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushChangePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root matching layout params
    // without attaching it yet.
    View root = inflater.inflate(R.layout.item_push_change_place, parent, false);
    // parent has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushChangePlaceBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the error.
    int id;
    // The lookup order is button, headline, image. A break leaves id at the first of these that
    // was not found.
    missingId: {
      id = R.id.push_change_place_button;
      Button changePlaceButton = ViewBindings.findChildViewById(rootView, id);
      if (changePlaceButton == null) {
        break missingId;
      }

      id = R.id.push_change_place_headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.push_change_place_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, which must match the layout's top element.
      return new ItemPushChangePlaceBinding((ConstraintLayout) rootView, changePlaceButton,
          headline, image);
    }
    // For example, if only the image is absent, the button and headline checks pass, and the
    // message names push_change_place_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
