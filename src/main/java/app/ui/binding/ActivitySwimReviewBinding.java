/*
 * Binds the swim review screen. inflate builds the layout, and bind looks up its ten required
 * children, handing the included bottom navigation, error view and toolbar to their own binding
 * classes. The lookups run in a fixed order and stop at the first absent id, which is then named
 * in the thrown exception. Field names are shorter than the layout ids: for example, temp comes
 * from swim_review_temp. The root is cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * Instances exist only after all ten lookups have succeeded, because the constructor is private
 * and bind is its only caller.
 */
public final class ActivitySwimReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBinding bottomNav;

  @NonNull
  public final Button minusButton;

  @NonNull
  public final Button plusButton;

  @NonNull
  public final Button sendButton;

  /**
   * Like bottomNav and toolbarLayout, errorView is a binding of an included layout rather than a
   * plain view, so its inner views are reached through it.
   */
  @NonNull
  public final SwimErrorBinding errorView;

  @NonNull
  public final TextView explanation;

  /**
   * This is a ConstraintLayout Group, a helper that sets the visibility of the views it references
   * all at once. It is looked up and stored like any other child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView temp;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivitySwimReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding bottomNav, @NonNull Button minusButton,
      @NonNull Button plusButton, @NonNull Button sendButton, @NonNull SwimErrorBinding errorView,
      @NonNull TextView explanation, @NonNull Group group, @NonNull ProgressBar progress,
      @NonNull TextView temp, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.sendButton = sendButton;
    this.errorView = errorView;
    this.explanation = explanation;
    this.group = group;
    this.progress = progress;
    this.temp = temp;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwimReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwimReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind needs; parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_swim_review, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwimReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.swim_review_bottom_nav;
      // Looked up as a plain View because it is the root of an included layout, which
      // BottomNavigationBinding then binds.
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      BottomNavigationBinding bindingBottomNav = BottomNavigationBinding.bind(bottomNav);

      id = R.id.swim_review_button_minus;
      Button minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.swim_review_button_plus;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.swim_review_button_send;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.swim_review_error;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The included error layout is bound the same way.
      SwimErrorBinding bindingErrorView = SwimErrorBinding.bind(errorView);

      id = R.id.swim_review_explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.swim_review_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.swim_review_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.swim_review_temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.swim_review_toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding bindingToolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // This line is reached only when no lookup broke out, and the cast requires a
      // ConstraintLayout at the top of the layout.
      return new ActivitySwimReviewBinding((ConstraintLayout) rootView, bindingBottomNav, minusButton,
          plusButton, sendButton, bindingErrorView, explanation, group, progress, temp,
          bindingToolbarLayout);
    }
    // id is the id whose lookup failed, for example swim_review_progress if the progress bar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
