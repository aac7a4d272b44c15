/*
 * Wraps the item_pollen_stations_header layout, exposing only its FrameLayout root for callers
 * that inflate the header or wrap one that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

/**
 * A view binding class for item pollen stations headers.
 * <p>
 * The layout has no child views to bind.
 */
public final class PollenStationsHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PollenStationsHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollenStationsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the header root itself because it is told not to attach. Manual
    // attaching needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_pollen_stations_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollenStationsHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is what rejects a null root, with message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
    return new PollenStationsHeaderBinding((FrameLayout) rootView);
  }
}
