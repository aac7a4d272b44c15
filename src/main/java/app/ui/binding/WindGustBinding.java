/*
 * Binds a wind gust view tree, a ConstraintLayout holding a label text and a value text. There is
 * no inflate method, so instances come only from bind on a tree that was built elsewhere. bind
 * finds the two texts in order and throws, naming the resource, on the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * ViewBinding-liknande klass.
 */
public final class WindGustBinding implements ViewBinding {

  /**
   * This is the view passed to bind, and getRoot returns it. It is cast to ConstraintLayout only
   * after both texts have been found.
   */
  private final ConstraintLayout rootView;

  public final TextView windGustLabel;

  public final TextView windGustValue;

  private WindGustBinding(ConstraintLayout rootView, TextView windGustLabel,
      TextView windGustValue) {
    this.rootView = rootView;
    this.windGustLabel = windGustLabel;
    this.windGustValue = windGustValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WindGustBinding bind(View rootView) {
    // id holds the identifier being searched for, so after a break it names the missing text view.
    int id;
    missingId: {
      id = R.id.wind_gust_label;
      // The result is cast to TextView, so a view of the wrong class under this id throws
      // ClassCastException instead of being reported as missing.
      TextView windGustLabel = ViewBindings.findChildViewById(rootView, id);
      if (windGustLabel == null) {
        break missingId;
      }

      id = R.id.wind_gust_value;
      TextView windGustValue = ViewBindings.findChildViewById(rootView, id);
      if (windGustValue == null) {
        break missingId;
      }

      return new WindGustBinding((ConstraintLayout) rootView, windGustLabel, windGustValue);
    }
    // Example: if wind_gust_label is found but wind_gust_value is not, the message names the
    // wind_gust_value resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
