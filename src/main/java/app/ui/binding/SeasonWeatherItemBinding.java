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

  @NonNull
  public final Barrier seasonWeatherBarrier;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView question;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView shapeIcon;

  private SeasonWeatherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier seasonWeatherBarrier, @NonNull ImageView calendarIcon,
      @NonNull LinearLayout container, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView question, @NonNull HorizontalScrollView scrollView,
      @NonNull ImageView shapeIcon) {
    this.rootView = rootView;
    this.seasonWeatherBarrier = seasonWeatherBarrier;
    this.calendarIcon = calendarIcon;
    this.container = container;
    this.rootContainer = rootContainer;
    this.question = question;
    this.scrollView = scrollView;
    this.shapeIcon = shapeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonWeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    missingId: {
      id = R.id.season_weather_barrier;
      Barrier seasonWeatherBarrier = ViewBindings.findChildViewById(rootView, id);
      if (seasonWeatherBarrier == null) {
        break missingId;
      }

      id = R.id.season_weather_calendar_icon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.season_weather_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.season_weather_question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.season_weather_scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.season_weather_shape_icon;
      ImageView shapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeIcon == null) {
        break missingId;
      }

      return new SeasonWeatherItemBinding((ConstraintLayout) rootView, seasonWeatherBarrier,
          calendarIcon, container, rootContainer, question, scrollView, shapeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
