/*
 * View binding for a ConstraintLayout root that holds an icon and a text view. bind resolves both
 * children from an already inflated root and wraps them in an instance. No inflate method is
 * offered here, so callers inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ComboIncompleteBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView comboIncompleteIcon;

  public final TextView comboIncompleteText;

  private ComboIncompleteBinding(ConstraintLayout rootView,
      ImageView comboIncompleteIcon, TextView comboIncompleteText) {
    this.rootView = rootView;
    this.comboIncompleteIcon = comboIncompleteIcon;
    this.comboIncompleteText = comboIncompleteText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComboIncompleteBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.combo_incomplete_icon;
      ImageView comboIncompleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (comboIncompleteIcon == null) {
        break missingId;
      }

      id = R.id.combo_incomplete_text;
      TextView comboIncompleteText = ViewBindings.findChildViewById(rootView, id);
      if (comboIncompleteText == null) {
        break missingId;
      }

      // The root is cast without a check, so a view that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      return new ComboIncompleteBinding((ConstraintLayout) rootView, comboIncompleteIcon,
          comboIncompleteText);
    }
    // id still holds the last ID tried, which is the one that came back null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
