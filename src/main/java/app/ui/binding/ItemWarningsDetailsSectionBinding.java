/*
 * Binds a section of the warning details: a title, a content text and a list container under a
 * ConstraintLayout root. inflate loads the layout and passes its root to bind. bind resolves the
 * three ids in order and throws, naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemWarningsDetailsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * A container for rows that are not part of this binding, so they must be added and reached
   * through this LinearLayout.
   */
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextView title;

  private ItemWarningsDetailsSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull LinearLayout listContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.listContainer = listContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningsDetailsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when not null, provides layout parameters for the root; attaching is done in the
    // next step.
    View root = inflater.inflate(R.layout.item_warnings_details_section, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningsDetailsSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // content, listContainer and title are generic ids. The lookup returns the first matching
      // descendant, so a nested view reusing one of these ids could be picked instead.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException here.
      return new ItemWarningsDetailsSectionBinding((ConstraintLayout) rootView, content,
          listContainer, title);
    }
    // Example: with content present and listContainer absent, the message names listContainer, and
    // title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
