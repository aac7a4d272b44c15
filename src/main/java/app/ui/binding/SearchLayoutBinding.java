/*
 * Gives typed access to a search bar made of Material text input widgets, a search icon and a
 * circular progress indicator. Only bind is offered, so callers must supply an already inflated
 * tree whose root is a ConstraintLayout. bind looks up four children in order and throws naming
 * the first one missing. The layout field and the root are the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import se.braleria.weatherapp.R;

public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as the root, so changes made through layout and through
   * getRoot act on one view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final CircularProgressIndicator progress;

  private SearchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView searchIcon,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.layout = layout;
    this.searchIcon = searchIcon;
    this.input = input;
    this.inputLayout = inputLayout;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any id check, so a root of the wrong type fails with
      // ClassCastException before any lookup happens, and that failure escapes the labeled block.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.search_layout_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_layout_input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The edit text and its TextInputLayout wrapper are looked up separately, by their own ids,
      // under the same root.
      id = R.id.search_layout_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as layout, so both fields share one
      // object.
      return new SearchLayoutBinding((ConstraintLayout) rootView, layout, searchIcon, input,
          inputLayout, progress);
    }
    // Turns the id of the failed lookup into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
