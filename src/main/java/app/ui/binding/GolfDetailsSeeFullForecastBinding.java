/*
 * Binds a golf-details row made of a chevron image and a text label. inflate produces the row from
 * its layout, and bind looks up both children by id. The chevron is checked first, so when both
 * are absent the message names the chevron.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * View binding for the {@code item_golf_details_see_full_forecast} layout.
 */
public final class GolfDetailsSeeFullForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView label;

  private GolfDetailsSeeFullForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull TextView label) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfDetailsSeeFullForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the root is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_golf_details_see_full_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfDetailsSeeFullForecastBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path can still read the id whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Both lookups succeeded, but the cast still throws ClassCastException if the row root is
      // not a ConstraintLayout.
      return new GolfDetailsSeeFullForecastBinding((ConstraintLayout) rootView, chevron, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
