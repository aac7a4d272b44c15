/*
 * Binds the activity_onboarding_push layout, a ConstraintLayout holding an icon, a second image, a
 * text and two buttons. The one-argument inflate passes a null parent and false to
 * inflateWithParent. Both paths end in bind, which finds each child by id and returns a holder
 * with fixed references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class OnboardingPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView label1Icon;

  @NonNull
  public final TextView label2;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  private OnboardingPushBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView label1Icon, @NonNull TextView label2, @NonNull Button noButton,
      @NonNull Button yesButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.label1Icon = label1Icon;
    this.label2 = label2;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout
    // attributes on the root are not applied. Because attachToParent is false, no addView call is
    // reached.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static OnboardingPushBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards keeps view as the layout's own root, which bind needs;
    // attaching inside the inflater would return parent instead.
    View view = inflater.inflate(R.layout.activity_onboarding_push, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OnboardingPushBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Order is icon, label 1, label 2, no button, yes button, and the first missing id is the
      // one reported. For example, a tree without either button names push_onboarding_no_button.
      id = R.id.push_onboarding_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.push_onboarding_label_1;
      ImageView label1Icon = ViewBindings.findChildViewById(rootView, id);
      if (label1Icon == null) {
        break missingId;
      }

      id = R.id.push_onboarding_label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.push_onboarding_no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.push_onboarding_yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException.
      return new OnboardingPushBinding((ConstraintLayout) rootView, icon, label1Icon, label2,
          noButton, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
