/*
 * Binds the activity_ski_weather screen into a ConstraintLayout root with six children: bottom
 * navigation, an error block, a network error block, a progress view, a RecyclerView and a
 * toolbar. Five of these are wrapped in nested bindings built during the same bind call, and only
 * the RecyclerView is kept raw. bind walks the ids in a fixed order, and a nested bind runs before
 * the next outer lookup. A missing child at either level therefore ends the whole bind with a
 * NullPointerException naming the id that was absent. Both inflate variants end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SkiWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBinding skiWeatherBottomNav;

  /**
   * Nested ErrorButtonBinding, whose button, icon and subtitle are reached through this field.
   */
  @NonNull
  public final ErrorButtonBinding skiWeatherError;

  /**
   * Both this and skiWeatherError contain views with ids error_icon and error_subtitle. Each was
   * looked up below its own container, so they refer to different views.
   */
  @NonNull
  public final NoWarningsBinding skiWeatherErrorNetwork;

  @NonNull
  public final FrameRootBinding skiWeatherProgress;

  /**
   * The only child held as a raw view rather than a nested binding.
   */
  @NonNull
  public final RecyclerView skiWeatherRecycler;

  @NonNull
  public final ToolbarBinding skiWeatherToolbar;

  private SkiWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding skiWeatherBottomNav,
      @NonNull ErrorButtonBinding skiWeatherError, @NonNull NoWarningsBinding skiWeatherErrorNetwork,
      @NonNull FrameRootBinding skiWeatherProgress, @NonNull RecyclerView skiWeatherRecycler,
      @NonNull ToolbarBinding skiWeatherToolbar) {
    this.rootView = rootView;
    this.skiWeatherBottomNav = skiWeatherBottomNav;
    this.skiWeatherError = skiWeatherError;
    this.skiWeatherErrorNetwork = skiWeatherErrorNetwork;
    this.skiWeatherProgress = skiWeatherProgress;
    this.skiWeatherRecycler = skiWeatherRecycler;
    this.skiWeatherToolbar = skiWeatherToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkiWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: layout params from a container are not applied, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkiWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the screen's own root for bind. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ski_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkiWeatherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ski_weather_bottom_nav;
      View skiWeatherBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (skiWeatherBottomNav == null) {
        break missingId;
      }
      // If BottomNavigationBinding.bind throws, the exception propagates before ski_weather_error
      // is checked.
      BottomNavigationBinding binding_skiWeatherBottomNav = BottomNavigationBinding.bind(skiWeatherBottomNav);

      id = R.id.ski_weather_error;
      View skiWeatherError = ViewBindings.findChildViewById(rootView, id);
      if (skiWeatherError == null) {
        break missingId;
      }
      // ErrorButtonBinding.bind runs immediately. If ski_weather_error lacks error_button,
      // error_icon or error_subtitle, the exception names that inner id, and the remaining outer
      // lookups never run.
      ErrorButtonBinding binding_skiWeatherError = ErrorButtonBinding.bind(skiWeatherError);

      id = R.id.ski_weather_error_network;
      View skiWeatherErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (skiWeatherErrorNetwork == null) {
        break missingId;
      }
      // Same pattern with NoWarningsBinding. Its four inner ids are checked before
      // ski_weather_progress is looked up.
      NoWarningsBinding binding_skiWeatherErrorNetwork = NoWarningsBinding.bind(skiWeatherErrorNetwork);

      id = R.id.ski_weather_progress;
      View skiWeatherProgress = ViewBindings.findChildViewById(rootView, id);
      if (skiWeatherProgress == null) {
        break missingId;
      }
      FrameRootBinding binding_skiWeatherProgress = FrameRootBinding.bind(skiWeatherProgress);

      id = R.id.ski_weather_recycler;
      // Cast to RecyclerView on assignment, so a different class under this id throws
      // ClassCastException.
      RecyclerView skiWeatherRecycler = ViewBindings.findChildViewById(rootView, id);
      if (skiWeatherRecycler == null) {
        break missingId;
      }

      id = R.id.ski_weather_toolbar;
      View skiWeatherToolbar = ViewBindings.findChildViewById(rootView, id);
      if (skiWeatherToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_skiWeatherToolbar = ToolbarBinding.bind(skiWeatherToolbar);

      // Reached only after all six lookups and the five nested binds succeed. The root must be a
      // ConstraintLayout.
      return new SkiWeatherBinding((ConstraintLayout) rootView, binding_skiWeatherBottomNav,
          binding_skiWeatherError, binding_skiWeatherErrorNetwork, binding_skiWeatherProgress,
          skiWeatherRecycler, binding_skiWeatherToolbar);
    }
    // id reflects only outer lookups. A failure inside a nested bind throws from that nested class
    // and never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
