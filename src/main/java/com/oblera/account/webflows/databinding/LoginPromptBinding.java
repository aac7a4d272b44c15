/*
 * Holds typed references to the views of the login_prompt layout: a LinearLayoutCompat root with
 * one MaterialButton and four TextViews. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both routes end in bind, which looks
 * up each child by ID. If any child is absent, bind throws with that ID's resource name, so a
 * returned binding has all six fields non-null.
 */
package com.oblera.account.webflows.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.oblera.account.webflows.R;

public final class LoginPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton loginPromptAuth;

  @NonNull
  public final TextView loginPromptPrivacy;

  @NonNull
  public final TextView loginPromptSkip;

  @NonNull
  public final TextView loginPromptText;

  @NonNull
  public final TextView loginPromptTitle;

  private LoginPromptBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton loginPromptAuth, @NonNull TextView loginPromptPrivacy,
      @NonNull TextView loginPromptSkip, @NonNull TextView loginPromptText,
      @NonNull TextView loginPromptTitle) {
    this.rootView = rootView;
    this.loginPromptAuth = loginPromptAuth;
    this.loginPromptPrivacy = loginPromptPrivacy;
    this.loginPromptSkip = loginPromptSkip;
    this.loginPromptText = loginPromptText;
    this.loginPromptTitle = loginPromptTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which is what bind needs. Attaching happens by hand below. The parent is still
    // passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.login_prompt, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPromptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below. Only a
    // complete set of all five views reaches the return.
    missingId: {
      id = R.id.loginPromptAuth;
      MaterialButton loginPromptAuth = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptAuth == null) {
        break missingId;
      }

      id = R.id.loginPromptPrivacy;
      TextView loginPromptPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptPrivacy == null) {
        break missingId;
      }

      id = R.id.loginPromptSkip;
      TextView loginPromptSkip = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptSkip == null) {
        break missingId;
      }

      id = R.id.loginPromptText;
      TextView loginPromptText = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptText == null) {
        break missingId;
      }

      id = R.id.loginPromptTitle;
      TextView loginPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptTitle == null) {
        break missingId;
      }

      // The cast expects rootView to be the layout's LinearLayoutCompat root. Any other view type
      // fails here with ClassCastException, after the children were found.
      return new LoginPromptBinding((LinearLayoutCompat) rootView, loginPromptAuth,
          loginPromptPrivacy, loginPromptSkip, loginPromptText, loginPromptTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing title
    // view is reported by the entry name loginPromptTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
