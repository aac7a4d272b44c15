/*
 * Wraps the fragment_slope layout, whose root is a LinearLayout. The single inflate overload
 * inflates the layout and optionally attaches it. bind then finds the content layout, the error
 * include, the SubsamplingScaleImageView and the progress layout, in that order. Only the error
 * include gets its own binding, and bind throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FragmentSlopeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pisteMapContent;

  @NonNull
  public final GenericErrorBinding pisteMapError;

  /**
   * A zoomable image view from the subsampling-scale-image-view library, looked up like any other
   * child.
   */
  @NonNull
  public final SubsamplingScaleImageView pisteMapImage;

  @NonNull
  public final LinearLayout pisteMapProgress;

  private FragmentSlopeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pisteMapContent, @NonNull GenericErrorBinding pisteMapError,
      @NonNull SubsamplingScaleImageView pisteMapImage,
      @NonNull LinearLayout pisteMapProgress) {
    this.rootView = rootView;
    this.pisteMapContent = pisteMapContent;
    this.pisteMapError = pisteMapError;
    this.pisteMapImage = pisteMapImage;
    this.pisteMapProgress = pisteMapProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching happens below. Requesting it with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_slope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlopeBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id always holds the id just searched for. So when piste_map_image is absent, the message
    // names it, not the error include bound before it.
    missingId: {
      id = R.id.piste_map_content;
      LinearLayout pisteMapContent = ViewBindings.findChildViewById(rootView, id);
      if (pisteMapContent == null) {
        break missingId;
      }

      id = R.id.piste_map_error;
      View pisteMapError = ViewBindings.findChildViewById(rootView, id);
      if (pisteMapError == null) {
        break missingId;
      }
      GenericErrorBinding binding_pisteMapError = GenericErrorBinding.bind(pisteMapError);

      id = R.id.piste_map_image;
      SubsamplingScaleImageView pisteMapImage = ViewBindings.findChildViewById(rootView, id);
      if (pisteMapImage == null) {
        break missingId;
      }

      id = R.id.piste_map_progress;
      LinearLayout pisteMapProgress = ViewBindings.findChildViewById(rootView, id);
      if (pisteMapProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new FragmentSlopeBinding((LinearLayout) rootView, pisteMapContent,
          binding_pisteMapError, pisteMapImage, pisteMapProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
