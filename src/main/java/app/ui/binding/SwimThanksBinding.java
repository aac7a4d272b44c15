/*
 * Binds the swim thanks screen, inflated from activity_swim_thanks, to typed fields for its
 * button, guideline, two labels, wave image and two included sections. The no-parent inflate
 * delegates to the full one, which passes the root to bind. bind looks the seven children up in
 * order, wraps the bottom navigation and toolbar includes in their own binding types as soon as
 * each is found, and throws a NullPointerException naming the first missing id. The returned
 * instance keeps these references and the root for getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SwimThanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the include found at swim_thanks_bottom_nav, not the raw view.
   */
  @NonNull
  public final BottomNavigationBinding swimThanksBottomNav;

  @NonNull
  public final Button swimThanksButtonOk;

  @NonNull
  public final Guideline swimThanksGuideline;

  @NonNull
  public final TextView swimThanksLabel1;

  @NonNull
  public final TextView swimThanksLabel2;

  @NonNull
  public final ToolbarBinding swimThanksToolbarLayout;

  @NonNull
  public final ImageView swimThanksWaves;

  private SwimThanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding swimThanksBottomNav, @NonNull Button swimThanksButtonOk,
      @NonNull Guideline swimThanksGuideline, @NonNull TextView swimThanksLabel1,
      @NonNull TextView swimThanksLabel2, @NonNull ToolbarBinding swimThanksToolbarLayout,
      @NonNull ImageView swimThanksWaves) {
    this.rootView = rootView;
    this.swimThanksBottomNav = swimThanksBottomNav;
    this.swimThanksButtonOk = swimThanksButtonOk;
    this.swimThanksGuideline = swimThanksGuideline;
    this.swimThanksLabel1 = swimThanksLabel1;
    this.swimThanksLabel2 = swimThanksLabel2;
    this.swimThanksToolbarLayout = swimThanksToolbarLayout;
    this.swimThanksWaves = swimThanksWaves;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params, and with attach false nothing
    // is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when attachToParent is true the root is added
    // afterwards, so bind still receives the screen root.
    View root = inflater.inflate(R.layout.activity_swim_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimThanksBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if the toolbar include is missing, the bottom navigation binding has already
    // been built, id holds swim_thanks_toolbar_layout at the break, and the wave image is never
    // looked up.
    missingId: {
      id = R.id.swim_thanks_bottom_nav;
      View swimThanksBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (swimThanksBottomNav == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out before the later lookups run.
      BottomNavigationBinding binding_swimThanksBottomNav = BottomNavigationBinding.bind(swimThanksBottomNav);

      id = R.id.swim_thanks_button_ok;
      Button swimThanksButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (swimThanksButtonOk == null) {
        break missingId;
      }

      id = R.id.swim_thanks_guideline;
      // The Guideline is required like the visible views, so a layout without it makes bind fail
      // with its id.
      Guideline swimThanksGuideline = ViewBindings.findChildViewById(rootView, id);
      if (swimThanksGuideline == null) {
        break missingId;
      }

      id = R.id.swim_thanks_label_1;
      TextView swimThanksLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (swimThanksLabel1 == null) {
        break missingId;
      }

      id = R.id.swim_thanks_label_2;
      TextView swimThanksLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (swimThanksLabel2 == null) {
        break missingId;
      }

      id = R.id.swim_thanks_toolbar_layout;
      View swimThanksToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (swimThanksToolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_swimThanksToolbarLayout = ToolbarBinding.bind(swimThanksToolbarLayout);

      id = R.id.swim_thanks_waves;
      ImageView swimThanksWaves = ViewBindings.findChildViewById(rootView, id);
      if (swimThanksWaves == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the screen root.
      return new SwimThanksBinding((ConstraintLayout) rootView, binding_swimThanksBottomNav,
          swimThanksButtonOk, swimThanksGuideline, swimThanksLabel1, swimThanksLabel2,
          binding_swimThanksToolbarLayout, swimThanksWaves);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
