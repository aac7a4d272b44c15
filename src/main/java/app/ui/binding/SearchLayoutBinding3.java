/*
 * Binds a search layout made of an icon, a text input with its input layout, and a circular
 * progress indicator. Only bind is offered, so the caller supplies an existing view tree. bind
 * resolves the four children by id in order and throws naming the first one absent. The root is
 * stored twice, privately as rootView and publicly as container.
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

/**
 * View binding for the search layout; the root view is also exposed as {@code container}.
 */
public final class SearchLayoutBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed for callers that work with the container directly.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private SearchLayoutBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.input = input;
    this.inputLayout = inputLayout;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before any lookup, so a root of the wrong type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.search_layout_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The edit text and its TextInputLayout are separate lookups, so both ids must be present
      // for bind to succeed.
      id = R.id.search_layout_input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.search_layout_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_progress;
      // The last lookup, so the progress indicator is named in the message only when every earlier
      // id resolved.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new SearchLayoutBinding3((ConstraintLayout) rootView, container, icon, input,
          inputLayout, progressIndicator);
    }
    // Reports the resource name of whichever id was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
