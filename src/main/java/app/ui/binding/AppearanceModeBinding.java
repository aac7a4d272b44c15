/*
 * Gives typed access to the title, subtitle and checkbox image of one appearance-mode item.
 * inflate creates the item from its layout, and bind resolves the three children by id, throwing
 * if any is absent. The private constructor then stores them.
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
 * View binding for the {@code item_appearance_mode} layout.
 */
public final class AppearanceModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The parameter order (subtitle, title, image) differs from the field order. A caller passing
   * arguments in field order would swap the two text views; bind follows the parameter order.
   */
  private AppearanceModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull ImageView checkboxImage) {
    this.rootView = rootView;
    this.checkboxImage = checkboxImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppearanceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when asked, so bind receives the item
    // root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_appearance_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppearanceModeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so the failure path can name the missing one; for example,
    // if only the subtitle resolved, the message names the title's id.
    missingId: {
      id = R.id.appearance_mode_subtitle;
      TextView appearanceModeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeSubtitle == null) {
        break missingId;
      }

      id = R.id.appearance_mode_title;
      TextView appearanceModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeTitle == null) {
        break missingId;
      }

      id = R.id.item_option_checkbox_image;
      ImageView checkboxImage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a ConstraintLayout.
      return new AppearanceModeBinding((ConstraintLayout) rootView, appearanceModeSubtitle,
          appearanceModeTitle, checkboxImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
