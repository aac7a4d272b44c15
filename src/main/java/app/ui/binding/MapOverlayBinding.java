/*
 * Binds a map overlay on top of a root view the caller already holds. The class offers no inflate,
 * so bind is the only entry point. bind finds four children in a fixed order and throws a
 * NullPointerException naming the first one missing. The root is kept as a plain View with no
 * cast, so any root type works as long as all four children are inside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class MapOverlayBinding implements ViewBinding {
  /**
   * Typed as View because bind stores the caller's view as it is. getRoot returns exactly that
   * view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mapAttribution;

  @NonNull
  public final ImageView mapCollapsedIcon;

  @NonNull
  public final ImageView mapExpandedIcon;

  @NonNull
  public final FrameLayout mapScaleContainer;

  private MapOverlayBinding(@NonNull View rootView, @NonNull ImageView mapAttribution,
      @NonNull ImageView mapCollapsedIcon, @NonNull ImageView mapExpandedIcon,
      @NonNull FrameLayout mapScaleContainer) {
    this.rootView = rootView;
    this.mapAttribution = mapAttribution;
    this.mapCollapsedIcon = mapCollapsedIcon;
    this.mapExpandedIcon = mapExpandedIcon;
    this.mapScaleContainer = mapScaleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapOverlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // id is set before each of the four searches, so a break reports the first missing child. For
    // example, if map_collapsed_icon is absent, the block exits with that id and the two later
    // lookups do not run.
    missingId: {
      id = R.id.map_attribution;
      ImageView mapAttribution = ViewBindings.findChildViewById(rootView, id);
      if (mapAttribution == null) {
        break missingId;
      }

      id = R.id.map_collapsed_icon;
      ImageView mapCollapsedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapCollapsedIcon == null) {
        break missingId;
      }

      id = R.id.map_expanded_icon;
      ImageView mapExpandedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapExpandedIcon == null) {
        break missingId;
      }

      id = R.id.map_scale_container;
      FrameLayout mapScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapScaleContainer == null) {
        break missingId;
      }

      return new MapOverlayBinding(rootView, mapAttribution, mapCollapsedIcon, mapExpandedIcon,
          mapScaleContainer);
    }
    // Reached only through a break, so id always holds one of the four overlay ids when the name
    // is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
