/*
 * Binds an already inflated layout whose LinearLayout root holds a TextView, an ImageView, two
 * LinearLayouts and a Spinner. Unlike the other bindings here, it has no inflate method. The
 * caller must obtain the view tree itself and pass its root to bind. bind checks all five ids in
 * order and builds the binding only when each one resolves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class PollenMapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pollenMapDateTextView;

  @NonNull
  public final ImageView pollenMapImageView;

  /**
   * pollenMapsContent and pollenMapsErrorView are both LinearLayouts found by id, so only their
   * constructor position keeps them apart.
   */
  @NonNull
  public final LinearLayout pollenMapsContent;

  @NonNull
  public final LinearLayout pollenMapsErrorView;

  @NonNull
  public final Spinner pollenSpinner;

  /**
   * The two LinearLayout parameters are adjacent. Swapping them would compile and exchange the two
   * fields.
   */
  private PollenMapsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pollenMapDateTextView, @NonNull ImageView pollenMapImageView,
      @NonNull LinearLayout pollenMapsContent, @NonNull LinearLayout pollenMapsErrorView,
      @NonNull Spinner pollenSpinner) {
    this.rootView = rootView;
    this.pollenMapDateTextView = pollenMapDateTextView;
    this.pollenMapImageView = pollenMapImageView;
    this.pollenMapsContent = pollenMapsContent;
    this.pollenMapsErrorView = pollenMapsErrorView;
    this.pollenSpinner = pollenSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollenMapsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view in the order
    // pollen_map_date_text_view, pollen_map_image_view, pollen_maps_content,
    // pollen_maps_error_view, pollen_spinner.
    missingId: {
      id = R.id.pollen_map_date_text_view;
      TextView pollenMapDateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pollenMapDateTextView == null) {
        break missingId;
      }

      id = R.id.pollen_map_image_view;
      ImageView pollenMapImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pollenMapImageView == null) {
        break missingId;
      }

      id = R.id.pollen_maps_content;
      LinearLayout pollenMapsContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pollenMapsContent == null) {
        break missingId;
      }

      id = R.id.pollen_maps_error_view;
      LinearLayout pollenMapsErrorView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pollenMapsErrorView == null) {
        break missingId;
      }

      id = R.id.pollen_spinner;
      Spinner pollenSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (pollenSpinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PollenMapsBinding((LinearLayout) rootView, pollenMapDateTextView,
          pollenMapImageView, pollenMapsContent, pollenMapsErrorView, pollenSpinner);
    }
    // The missing id is turned into its resource name for the exception text. For example, a
    // missing pollen_spinner gives a name ending in id/pollen_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
