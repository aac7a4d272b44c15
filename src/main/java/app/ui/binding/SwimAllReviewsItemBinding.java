/*
 * Binds the item_swim_all_reviews row into its ConstraintLayout root and a single ImageView.
 * inflate parses the row detached, attaches it only on request, then calls bind. bind has just one
 * lookup, so the id it reports on failure is always swim_all_reviews_shape_icon.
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

public final class SwimAllReviewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child exposed. Other views in the row are reachable through getRoot only.
   */
  @NonNull
  public final ImageView swimAllReviewsShapeIcon;

  private SwimAllReviewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView swimAllReviewsShapeIcon) {
    this.rootView = rootView;
    this.swimAllReviewsShapeIcon = swimAllReviewsShapeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimAllReviewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row root, not parent, because attachToRoot is false. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_swim_all_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimAllReviewsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.swim_all_reviews_shape_icon;
      // Searches only below rootView. An ImageView that carries this id on the root itself would
      // not be found.
      ImageView swimAllReviewsShapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (swimAllReviewsShapeIcon == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new SwimAllReviewsItemBinding((ConstraintLayout) rootView, swimAllReviewsShapeIcon);
    }
    // The single possible failing id, turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
