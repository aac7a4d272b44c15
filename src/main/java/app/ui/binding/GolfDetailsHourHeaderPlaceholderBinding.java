/*
 * Binds a placeholder header row whose root is a ShimmerFrameLayout. The only child it resolves is
 * a guideline under the guide_1 id. inflate creates the row, and bind either returns the binding
 * or throws naming guide_1.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.util.ui.shimmer.ShimmerFrameLayout;

public final class GolfDetailsHourHeaderPlaceholderBinding implements ViewBinding {
  /**
   * Typed as ShimmerFrameLayout, so getRoot hands callers that class without a cast.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final Guideline guide1;

  private GolfDetailsHourHeaderPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull Guideline guide1) {
    this.rootView = rootView;
    this.guide1 = guide1;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfDetailsHourHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the row's root, which bind requires;
    // attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_golf_details_hour_header_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfDetailsHourHeaderPlaceholderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.guide_1;
      // guide_1 is also looked up by the hour placeholder row. Each lookup is scoped to its own
      // rootView, so the two rows do not clash.
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ShimmerFrameLayout; any other class throws
      // ClassCastException here.
      return new GolfDetailsHourHeaderPlaceholderBinding((ShimmerFrameLayout) rootView, guide1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
