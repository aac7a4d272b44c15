/*
 * Binds the payment text item, whose whole layout is a single TextView. The root itself is that
 * text, so bind only casts it and performs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

public final class PaymentTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private PaymentTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentTextBinding bind(@NonNull View rootView) {
    // This is the only failure check here, since there are no child ids whose absence could be
    // reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text itself, so textView and rootView refer to the same object. A root that
    // is not a TextView throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new PaymentTextBinding((TextView) rootView, textView);
  }
}
