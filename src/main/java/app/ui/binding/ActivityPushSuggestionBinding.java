/*
 * Binds the push suggestion screen to typed fields: two buttons, an image, three text labels and a
 * guideline. inflate creates the tree from the layout, and bind finds each of the seven children
 * by id in a fixed order. If any child is absent, bind throws with that child's resource name
 * instead of returning a partly filled binding. This binding carries no nullness annotations, but
 * the checks in bind still ensure every field is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * Each field is assigned once in the private constructor, which only bind calls, so any instance
 * holds all seven views.
 */
public final class ActivityPushSuggestionBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  private final ConstraintLayout rootView;

  public final Button pushSuggestionButtonNo;

  public final Button pushSuggestionButtonYes;

  /**
   * The guideline is bound like the other children, although in a constraint layout a guideline
   * only serves as an invisible anchor for positioning other views.
   */
  public final Guideline pushSuggestionGuideline;

  public final ImageView pushSuggestionImage;

  public final TextView pushSuggestionLabelGoToSettings;

  public final TextView pushSuggestionLabelPlaceCurrent;

  public final TextView pushSuggestionLabelPlaceNew;

  private ActivityPushSuggestionBinding(ConstraintLayout rootView,
      Button pushSuggestionButtonNo, Button pushSuggestionButtonYes,
      Guideline pushSuggestionGuideline, ImageView pushSuggestionImage,
      TextView pushSuggestionLabelGoToSettings,
      TextView pushSuggestionLabelPlaceCurrent,
      TextView pushSuggestionLabelPlaceNew) {
    this.rootView = rootView;
    this.pushSuggestionButtonNo = pushSuggestionButtonNo;
    this.pushSuggestionButtonYes = pushSuggestionButtonYes;
    this.pushSuggestionGuideline = pushSuggestionGuideline;
    this.pushSuggestionImage = pushSuggestionImage;
    this.pushSuggestionLabelGoToSettings = pushSuggestionLabelGoToSettings;
    this.pushSuggestionLabelPlaceCurrent = pushSuggestionLabelPlaceCurrent;
    this.pushSuggestionLabelPlaceNew = pushSuggestionLabelPlaceNew;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPushSuggestionBinding inflate(LayoutInflater inflater) {
    // This passes no parent and attaches nothing, so the layout attributes on the root are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  public static ActivityPushSuggestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so bind gets the layout root itself; the
    // addView call below does any attaching.
    View root = inflater.inflate(R.layout.activity_push_suggestion, parent, false);
    // If attachToParent is true and parent is null, the call fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPushSuggestionBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.push_suggestion_button_no;
      Button pushSuggestionButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (pushSuggestionButtonNo == null) {
        break missingId;
      }

      id = R.id.push_suggestion_button_yes;
      Button pushSuggestionButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (pushSuggestionButtonYes == null) {
        break missingId;
      }

      id = R.id.push_suggestion_guideline;
      Guideline pushSuggestionGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pushSuggestionGuideline == null) {
        break missingId;
      }

      id = R.id.push_suggestion_image;
      ImageView pushSuggestionImage = ViewBindings.findChildViewById(rootView, id);
      if (pushSuggestionImage == null) {
        break missingId;
      }

      id = R.id.push_suggestion_label_go_to_settings;
      TextView pushSuggestionLabelGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (pushSuggestionLabelGoToSettings == null) {
        break missingId;
      }

      id = R.id.push_suggestion_label_place_current;
      TextView pushSuggestionLabelPlaceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (pushSuggestionLabelPlaceCurrent == null) {
        break missingId;
      }

      id = R.id.push_suggestion_label_place_new;
      TextView pushSuggestionLabelPlaceNew = ViewBindings.findChildViewById(rootView, id);
      if (pushSuggestionLabelPlaceNew == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which is also the lookup order used above.
      return new ActivityPushSuggestionBinding((ConstraintLayout) rootView, pushSuggestionButtonNo,
          pushSuggestionButtonYes, pushSuggestionGuideline, pushSuggestionImage,
          pushSuggestionLabelGoToSettings, pushSuggestionLabelPlaceCurrent,
          pushSuggestionLabelPlaceNew);
    }
    // After a break, id is the id of the missing view, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
