/*
 * Binds a warning time-span row: start and end text views with an arrow image, inside a
 * ConstraintLayout. inflate builds the row from its layout. bind checks the arrow, end and start
 * in that order, each by id, and passes them to the private constructor in the same order.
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

/**
 * View binding for the {@code item_warnings_details_time_span} layout.
 */
public final class WarningsDetailsTimeSpanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView startText;

  private WarningsDetailsTimeSpanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView endText, @NonNull TextView startText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.endText = endText;
    this.startText = startText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningsDetailsTimeSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned detached and added to parent only on request; that step fails at
    // addView if parent is null.
    View root = inflater.inflate(R.layout.item_warnings_details_time_span, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningsDetailsTimeSpanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the lookup in progress; if the arrow and end text resolve but the start text does
      // not, the message names tv_start.
      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root other than a ConstraintLayout.
      return new WarningsDetailsTimeSpanBinding((ConstraintLayout) rootView, arrowIcon, endText,
          startText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
