/*
 * Binds a payment option card whose root is a MaterialCardView holding six required children:
 * three description texts, a checkbox image, a price and a save label. inflate creates the card
 * and passes it to bind, which finds the children in a fixed order and throws a
 * NullPointerException naming the first one missing. The card root is exposed twice, as getRoot
 * and as cardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import se.braleria.weatherapp.R;

public final class PaymentOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView additionalDescription;

  /**
   * The same object as rootView, taken directly from the root rather than looked up, so it can
   * never be reported as missing.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView checkboxImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView save;

  private PaymentOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView additionalDescription, @NonNull MaterialCardView cardView,
      @NonNull ImageView checkboxImage, @NonNull TextView description, @NonNull TextView period,
      @NonNull TextView price, @NonNull TextView save) {
    this.rootView = rootView;
    this.additionalDescription = additionalDescription;
    this.cardView = cardView;
    this.checkboxImage = checkboxImage;
    this.description = description;
    this.period = period;
    this.price = price;
    this.save = save;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The lookups run in the field order, with the root cast placed between the first and second.
    // For example, a layout missing item_option_price breaks with that id after four successful
    // lookups, and item_option_save is never searched.
    missingId: {
      id = R.id.item_option_additional_description;
      TextView additionalDescription = ViewBindings.findChildViewById(rootView, id);
      if (additionalDescription == null) {
        break missingId;
      }

      // The root is cast here, after additional_description is found. A non-card root with that
      // child present therefore throws ClassCastException at this point, not a missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.item_option_checkbox_image;
      ImageView checkboxImage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImage == null) {
        break missingId;
      }

      id = R.id.item_option_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_option_period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.item_option_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.item_option_save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new PaymentOptionBinding((MaterialCardView) rootView, additionalDescription, cardView,
          checkboxImage, description, period, price, save);
    }
    // The resource name of the first missing child, of the form package:id/entry, completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
