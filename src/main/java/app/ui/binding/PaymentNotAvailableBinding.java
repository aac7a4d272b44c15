/*
 * Binds the item_payment_not_available layout: a ConstraintLayout root with a contact link, a
 * header, a reasons header, two reason texts and two dot texts. inflate builds the tree and hands
 * its root to bind. bind requires all seven text children before it builds the holder. The fields
 * are final, so a caller that later replaces children in the layout still holds the views found at
 * bind time.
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

public final class PaymentNotAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from item_contact_link, the only id in this class without the subscriptions_unavailable
   * prefix.
   */
  @NonNull
  public final TextView contactLink;

  @NonNull
  public final TextView subscriptionsDot1;

  @NonNull
  public final TextView subscriptionsDot2;

  @NonNull
  public final TextView subscriptionsHeader;

  @NonNull
  public final TextView subscriptionsReason1;

  @NonNull
  public final TextView subscriptionsReason2;

  @NonNull
  public final TextView subscriptionsReasonsHeader;

  private PaymentNotAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactLink, @NonNull TextView subscriptionsDot1,
      @NonNull TextView subscriptionsDot2, @NonNull TextView subscriptionsHeader,
      @NonNull TextView subscriptionsReason1, @NonNull TextView subscriptionsReason2,
      @NonNull TextView subscriptionsReasonsHeader) {
    this.rootView = rootView;
    this.contactLink = contactLink;
    this.subscriptionsDot1 = subscriptionsDot1;
    this.subscriptionsDot2 = subscriptionsDot2;
    this.subscriptionsHeader = subscriptionsHeader;
    this.subscriptionsReason1 = subscriptionsReason1;
    this.subscriptionsReason2 = subscriptionsReason2;
    this.subscriptionsReasonsHeader = subscriptionsReasonsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps root as the layout's ConstraintLayout, which bind casts.
    // When attachToParent is true, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.item_payment_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentNotAvailableBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    // Lookups run in id order: contact link, dot 1, dot 2, header, reason 1, reason 2, reasons
    // header. If both dot 2 and the header are missing, subscriptions_unavailable_dot_2 is the one
    // reported.
    missingId: {
      id = R.id.item_contact_link;
      TextView contactLink = ViewBindings.findChildViewById(rootView, id);
      if (contactLink == null) {
        break missingId;
      }

      id = R.id.subscriptions_unavailable_dot_1;
      TextView subscriptionsDot1 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDot1 == null) {
        break missingId;
      }

      id = R.id.subscriptions_unavailable_dot_2;
      TextView subscriptionsDot2 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDot2 == null) {
        break missingId;
      }

      id = R.id.subscriptions_unavailable_header;
      TextView subscriptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsHeader == null) {
        break missingId;
      }

      id = R.id.subscriptions_unavailable_reason_1;
      TextView subscriptionsReason1 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsReason1 == null) {
        break missingId;
      }

      id = R.id.subscriptions_unavailable_reason_2;
      TextView subscriptionsReason2 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsReason2 == null) {
        break missingId;
      }

      // The reasons header is checked last, so its absence is reported only when the six other
      // children exist.
      id = R.id.subscriptions_unavailable_reasons_header;
      TextView subscriptionsReasonsHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsReasonsHeader == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view error.
      return new PaymentNotAvailableBinding((ConstraintLayout) rootView, contactLink,
          subscriptionsDot1, subscriptionsDot2, subscriptionsHeader, subscriptionsReason1,
          subscriptionsReason2, subscriptionsReasonsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
