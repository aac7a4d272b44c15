/*
 * Binds a forecast-details expand/collapse row made of a top and a bottom arrow image inside a
 * ConstraintLayout. bind checks that both arrows exist among the root's descendants. It then hands
 * the root to the constructor twice, once as the private root and once as the public layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * View binding for the {@code item_forecast_details_expand_collapse} layout.
 */
public final class ForecastDetailsExpandCollapseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBottom;

  @NonNull
  public final ImageView arrowTop;

  /**
   * The same object as rootView, public so callers can reach the container without going through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  private ForecastDetailsExpandCollapseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowBottom, @NonNull ImageView arrowTop,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.arrowBottom = arrowBottom;
    this.arrowTop = arrowTop;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastDetailsExpandCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request, so bind works on the row root. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_forecast_details_expand_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForecastDetailsExpandCollapseBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the arrow that was missing, and the code after the block
    // turns it into the exception message.
    int id;
    missingId: {
      id = R.id.item_forecast_details_ec_arrow_bottom;
      ImageView arrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (arrowBottom == null) {
        break missingId;
      }

      id = R.id.item_forecast_details_ec_arrow_top;
      ImageView arrowTop = ViewBindings.findChildViewById(rootView, id);
      if (arrowTop == null) {
        break missingId;
      }

      // No lookup here because the layout is the root itself; this step can fail only at the cast,
      // not at an id check.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ForecastDetailsExpandCollapseBinding((ConstraintLayout) rootView, arrowBottom,
          arrowTop, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
