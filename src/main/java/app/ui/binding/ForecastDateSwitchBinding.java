/*
 * Binds an already inflated view whose root is a ConstraintLayout holding a date text, left and
 * right labels, two arrow images per side and a left and a right switch container, all as typed
 * fields. The class has bind only, so whoever inflates or includes the layout must hand its root
 * in. bind searches the ids in a fixed order and stops at the first absent one, reporting it by
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ForecastDateSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowLeft1;

  @NonNull
  public final ImageView arrowLeft2;

  @NonNull
  public final ImageView arrowRight1;

  @NonNull
  public final ImageView arrowRight2;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView labelLeft;

  @NonNull
  public final TextView labelRight;

  /**
   * switchLeft and switchRight are ConstraintLayouts found under the root, so they are separate
   * nested containers, not the root itself.
   */
  @NonNull
  public final ConstraintLayout switchLeft;

  @NonNull
  public final ConstraintLayout switchRight;

  private ForecastDateSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowLeft1, @NonNull ImageView arrowLeft2,
      @NonNull ImageView arrowRight1, @NonNull ImageView arrowRight2, @NonNull TextView dateText,
      @NonNull TextView labelLeft, @NonNull TextView labelRight,
      @NonNull ConstraintLayout switchLeft, @NonNull ConstraintLayout switchRight) {
    this.rootView = rootView;
    this.arrowLeft1 = arrowLeft1;
    this.arrowLeft2 = arrowLeft2;
    this.arrowRight1 = arrowRight1;
    this.arrowRight2 = arrowRight2;
    this.dateText = dateText;
    this.labelLeft = labelLeft;
    this.labelRight = labelRight;
    this.switchLeft = switchLeft;
    this.switchRight = switchRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all nine children are present; otherwise it throws
   * NullPointerException carrying the name of the first missing id.
   */
  @NonNull
  public static ForecastDateSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    // id is overwritten before each lookup, so on a break it holds exactly the id that was not
    // found. Example: with both left arrows present and arrow_right_1 absent, the block exits at
    // the third check and the error names forecast_details_date_switch_arrow_right_1.
    missingId: {
      id = R.id.forecast_details_date_switch_arrow_left_1;
      ImageView arrowLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft1 == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_arrow_left_2;
      ImageView arrowLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft2 == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_arrow_right_1;
      ImageView arrowRight1 = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight1 == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_arrow_right_2;
      ImageView arrowRight2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight2 == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_label_left;
      TextView labelLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_label_right;
      TextView labelRight = ViewBindings.findChildViewById(rootView, id);
      if (labelRight == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_left;
      ConstraintLayout switchLeft = ViewBindings.findChildViewById(rootView, id);
      if (switchLeft == null) {
        break missingId;
      }

      id = R.id.forecast_details_date_switch_right;
      ConstraintLayout switchRight = ViewBindings.findChildViewById(rootView, id);
      if (switchRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and that check
      // comes only after all lookups succeed.
      return new ForecastDateSwitchBinding((ConstraintLayout) rootView, arrowLeft1, arrowLeft2,
          arrowRight1, arrowRight2, dateText, labelLeft, labelRight, switchLeft, switchRight);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
