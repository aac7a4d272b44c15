/*
 * Wraps item_season_weather, a ConstraintLayout containing a Barrier, calendar and shape icons, a
 * question text, a HorizontalScrollView and a LinearLayout container. inflate creates the tree
 * detached, optionally attaches it and calls bind. bind checks the child ids in a fixed order and
 * throws NullPointerException naming the first missing one. rootContainer is not a child at all
 * but the root itself, so it and getRoot return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SeasonWeatherItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is looked up and required like any other view, so dropping it from the layout makes
   * bind fail.
   */
  @NonNull
  public final Barrier seasonWeatherBarrier;

  @NonNull
  public final ImageView seasonWeatherCalendarIcon;

  @NonNull
  public final LinearLayout seasonWeatherContainer;

  /**
   * Same object as rootView; it is set by casting the root in bind, with no id lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView seasonWeatherQuestion;

  @NonNull
  public final HorizontalScrollView seasonWeatherScrollView;

  @NonNull
  public final ImageView seasonWeatherShapeIcon;

  private SeasonWeatherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier seasonWeatherBarrier, @NonNull ImageView seasonWeatherCalendarIcon,
      @NonNull LinearLayout seasonWeatherContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView seasonWeatherQuestion, @NonNull HorizontalScrollView seasonWeatherScrollView,
      @NonNull ImageView seasonWeatherShapeIcon) {
    this.rootView = rootView;
    this.seasonWeatherBarrier = seasonWeatherBarrier;
    this.seasonWeatherCalendarIcon = seasonWeatherCalendarIcon;
    this.seasonWeatherContainer = seasonWeatherContainer;
    this.rootContainer = rootContainer;
    this.seasonWeatherQuestion = seasonWeatherQuestion;
    this.seasonWeatherScrollView = seasonWeatherScrollView;
    this.seasonWeatherShapeIcon = seasonWeatherShapeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonWeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching is the separate step below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_season_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonWeatherItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    // id tracks the current lookup so a break can report it. Example: if the question text is
    // missing, the barrier, calendar icon and container checks pass and the root cast succeeds,
    // then the break leaves id at season_weather_question.
    missingId: {
      id = R.id.season_weather_barrier;
      Barrier seasonWeatherBarrier = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherBarrier == null) {
        break missingId;
      }

      id = R.id.season_weather_calendar_icon;
      ImageView seasonWeatherCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherCalendarIcon == null) {
        break missingId;
      }

      id = R.id.season_weather_container;
      LinearLayout seasonWeatherContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherContainer == null) {
        break missingId;
      }

      // Does not touch id; if the root is not a ConstraintLayout this throws ClassCastException
      // here, before the remaining lookups, rather than the missing-id error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.season_weather_question;
      TextView seasonWeatherQuestion = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherQuestion == null) {
        break missingId;
      }

      id = R.id.season_weather_scroll_view;
      HorizontalScrollView seasonWeatherScrollView = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherScrollView == null) {
        break missingId;
      }

      id = R.id.season_weather_shape_icon;
      ImageView seasonWeatherShapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherShapeIcon == null) {
        break missingId;
      }

      // The first argument casts the root again and is the same object as rootContainer.
      return new SeasonWeatherItemBinding((ConstraintLayout) rootView, seasonWeatherBarrier,
          seasonWeatherCalendarIcon, seasonWeatherContainer, rootContainer, seasonWeatherQuestion, seasonWeatherScrollView, seasonWeatherShapeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
