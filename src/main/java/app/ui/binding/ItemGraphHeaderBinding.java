/*
 * Binds the graph header layout, whose whole tree is a single TextView. No child lookup is needed,
 * so bind only rejects a null root and wraps the view it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import se.braleria.weatherapp.R;

/**
 * ViewBinding-liknande klass.
 */
public final class ItemGraphHeaderBinding implements ViewBinding {

  private final TextView rootView;

  /**
   * This is the same TextView as rootView, because bind passes the cast root for both arguments.
   */
  public final TextView text;

  private ItemGraphHeaderBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemGraphHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_graph_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGraphHeaderBinding bind(View rootView) {
    // Without this explicit check, nothing here would reject null: casting null succeeds, and the
    // constructor would store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView throws ClassCastException here.
    TextView textView = (TextView) rootView;

    return new ItemGraphHeaderBinding((TextView) rootView, textView);
  }
}
