/*
 * Wraps the fragment_ad_settings_dialog layout, whose root is a NestedScrollView, and exposes its
 * close button, container, icon and text views as typed final fields. inflate builds the tree
 * without attaching it, optionally adds it to a parent and passes it to bind. bind looks up each
 * child id in a fixed order, and the first one not found ends the search with a
 * NullPointerException naming that id. The rootScroll field is the root itself rather than a
 * searched child, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class AdSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView creativeId;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView link1;

  @NonNull
  public final TextView link3;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final NestedScrollView rootScroll;

  @NonNull
  public final TextView partOf;

  @NonNull
  public final TextView companyFamily;

  @NonNull
  public final ImageView companyIcon;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  private AdSettingsDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout container, @NonNull TextView creativeId,
      @NonNull TextView description1, @NonNull TextView description2, @NonNull TextView link1,
      @NonNull TextView link3, @NonNull NestedScrollView rootScroll, @NonNull TextView partOf,
      @NonNull TextView companyFamily, @NonNull ImageView companyIcon, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.creativeId = creativeId;
    this.description1 = description1;
    this.description2 = description2;
    this.link1 = link1;
    this.link3 = link3;
    this.rootScroll = rootScroll;
    this.partOf = partOf;
    this.companyFamily = companyFamily;
    this.companyIcon = companyIcon;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params and attaching happens next, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ad_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSettingsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    // In this labeled block, every failed lookup breaks out with id still set to the view it was
    // seeking, and only a full pass reaches the return inside. Example: if container is absent, id
    // holds R.id.container when control reaches the throw, so the message names container even
    // though close_button was found.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.creative_id;
      TextView creativeId = ViewBindings.findChildViewById(rootView, id);
      if (creativeId == null) {
        break missingId;
      }

      id = R.id.description_1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.link_1;
      TextView link1 = ViewBindings.findChildViewById(rootView, id);
      if (link1 == null) {
        break missingId;
      }

      id = R.id.link_3;
      TextView link3 = ViewBindings.findChildViewById(rootView, id);
      if (link3 == null) {
        break missingId;
      }

      // No lookup happens here and id is unchanged; the cast throws ClassCastException, not the
      // missing-id error, if the root is not a NestedScrollView.
      NestedScrollView rootScroll = (NestedScrollView) rootView;

      id = R.id.part_of;
      TextView partOf = ViewBindings.findChildViewById(rootView, id);
      if (partOf == null) {
        break missingId;
      }

      // The ids here differ from the field names companyFamily and companyIcon, so renaming these
      // views in the layout must be matched on these lookups.
      id = R.id.oblera_family;
      TextView companyFamily = ViewBindings.findChildViewById(rootView, id);
      if (companyFamily == null) {
        break missingId;
      }

      id = R.id.oblera_icon;
      ImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyIcon == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // This cast and rootScroll refer to the same view, so the binding holds the root twice under
      // two names.
      return new AdSettingsDialogBinding((NestedScrollView) rootView, closeButton, container,
          creativeId, description1, description2, link1, link3, rootScroll, partOf,
          companyFamily, companyIcon, title1, title2, title3);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
