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

public final class ActivityZendaNixBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button zendaNixButtonNo;

  public final Button zendaNixButtonYes;

  public final Guideline zendaNixGuideline;

  public final ImageView zendaNixImage;

  public final TextView zendaNixLabelGoToSettings;

  public final TextView zendaNixLabelPlaceCurrent;

  public final TextView zendaNixLabelPlaceNew;

  private ActivityZendaNixBinding(ConstraintLayout rootView,
      Button zendaNixButtonNo, Button zendaNixButtonYes,
      Guideline zendaNixGuideline, ImageView zendaNixImage,
      TextView zendaNixLabelGoToSettings,
      TextView zendaNixLabelPlaceCurrent,
      TextView zendaNixLabelPlaceNew) {
    this.rootView = rootView;
    this.zendaNixButtonNo = zendaNixButtonNo;
    this.zendaNixButtonYes = zendaNixButtonYes;
    this.zendaNixGuideline = zendaNixGuideline;
    this.zendaNixImage = zendaNixImage;
    this.zendaNixLabelGoToSettings = zendaNixLabelGoToSettings;
    this.zendaNixLabelPlaceCurrent = zendaNixLabelPlaceCurrent;
    this.zendaNixLabelPlaceNew = zendaNixLabelPlaceNew;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityZendaNixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityZendaNixBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_push_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityZendaNixBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.push_suggestion_button_no;
      Button zendaNixButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (zendaNixButtonNo == null) {
        break missingId;
      }

      id = R.id.push_suggestion_button_yes;
      Button zendaNixButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (zendaNixButtonYes == null) {
        break missingId;
      }

      id = R.id.push_suggestion_guideline;
      Guideline zendaNixGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zendaNixGuideline == null) {
        break missingId;
      }

      id = R.id.push_suggestion_image;
      ImageView zendaNixImage = ViewBindings.findChildViewById(rootView, id);
      if (zendaNixImage == null) {
        break missingId;
      }

      id = R.id.push_suggestion_label_go_to_settings;
      TextView zendaNixLabelGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (zendaNixLabelGoToSettings == null) {
        break missingId;
      }

      id = R.id.push_suggestion_label_place_current;
      TextView zendaNixLabelPlaceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (zendaNixLabelPlaceCurrent == null) {
        break missingId;
      }

      id = R.id.push_suggestion_label_place_new;
      TextView zendaNixLabelPlaceNew = ViewBindings.findChildViewById(rootView, id);
      if (zendaNixLabelPlaceNew == null) {
        break missingId;
      }

      return new ActivityZendaNixBinding((ConstraintLayout) rootView, zendaNixButtonNo,
          zendaNixButtonYes, zendaNixGuideline, zendaNixImage,
          zendaNixLabelGoToSettings, zendaNixLabelPlaceCurrent,
          zendaNixLabelPlaceNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
