/*
 * Binds the fragment_map layout by resolving nine required children of a ConstraintLayout root
 * into public final fields. Among them are a MapLibre MapView, a Material Slider and a
 * MapLegendView. inflate creates and optionally attaches the tree before passing its root to bind.
 * bind either returns the full binding or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import org.maplibre.android.maps.MapView;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.map.view.MapLegendView;

public final class MapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier draws nothing and only positions views against the edge of the
   * views it references; bind still requires it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout dateLayout;

  /**
   * Setting this Group's visibility applies to each view the layout lists for it.
   */
  @NonNull
  public final Group dateSliderGroup;

  @NonNull
  public final TextView dayName;

  @NonNull
  public final MapLegendView legend;

  /**
   * Only the view reference is held here; bind calls none of MapView's own lifecycle methods.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView time;

  private MapBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView date, @NonNull ConstraintLayout dateLayout,
      @NonNull Group dateSliderGroup, @NonNull TextView dayName, @NonNull MapLegendView legend,
      @NonNull MapView map, @NonNull Slider slider, @NonNull TextView time) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.date = date;
    this.dateLayout = dateLayout;
    this.dateSliderGroup = dateSliderGroup;
    this.dayName = dayName;
    this.legend = legend;
    this.map = map;
    this.slider = slider;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike SearchBinding, there is no single-argument inflate, so callers always pass parent and
   * attachToParent. The parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The barrier is checked first, so a layout missing both the barrier and any later view
      // reports the barrier's ID.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_layout;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_slider_group;
      Group dateSliderGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateSliderGroup == null) {
        break missingId;
      }

      id = R.id.day_name;
      TextView dayName = ViewBindings.findChildViewById(rootView, id);
      if (dayName == null) {
        break missingId;
      }

      id = R.id.legend;
      MapLegendView legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new MapBinding((ConstraintLayout) rootView, barrier, date, dateLayout, dateSliderGroup,
          dayName, legend, map, slider, time);
    }
    // Turns the ID left by the break into its full resource name for the message; for example, the
    // name ends in id/legend when the legend is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
