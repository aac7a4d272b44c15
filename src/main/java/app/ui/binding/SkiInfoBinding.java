/*
 * Binds the ski info item, a ConstraintLayout with four required TextViews: link, message, source
 * and updated. inflate creates the item and passes it to bind, and callers holding a view can call
 * bind directly. bind finds the texts in that order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * Built only by bind after all four texts have been found, so every field is set and none changes
 * afterwards.
 */
public final class SkiInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSkiInfoLink;

  @NonNull
  public final TextView itemSkiInfoMessage;

  @NonNull
  public final TextView itemSkiInfoSource;

  @NonNull
  public final TextView itemSkiInfoUpdated;

  private SkiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemSkiInfoLink,
      @NonNull TextView itemSkiInfoMessage, @NonNull TextView itemSkiInfoSource,
      @NonNull TextView itemSkiInfoUpdated) {
    this.rootView = rootView;
    this.itemSkiInfoLink = itemSkiInfoLink;
    this.itemSkiInfoMessage = itemSkiInfoMessage;
    this.itemSkiInfoSource = itemSkiInfoSource;
    this.itemSkiInfoUpdated = itemSkiInfoUpdated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Attach is false during inflation so the parent only supplies layout params. The root is added
   * through addView only when attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static SkiInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ski_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkiInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each id is assigned before its search, so a break reports the first gap in order. For
    // example, without item_ski_info_source the block exits with that id, and
    // item_ski_info_updated is not searched.
    missingId: {
      id = R.id.item_ski_info_link;
      TextView itemSkiInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (itemSkiInfoLink == null) {
        break missingId;
      }

      id = R.id.item_ski_info_message;
      TextView itemSkiInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemSkiInfoMessage == null) {
        break missingId;
      }

      id = R.id.item_ski_info_source;
      TextView itemSkiInfoSource = ViewBindings.findChildViewById(rootView, id);
      if (itemSkiInfoSource == null) {
        break missingId;
      }

      id = R.id.item_ski_info_updated;
      TextView itemSkiInfoUpdated = ViewBindings.findChildViewById(rootView, id);
      if (itemSkiInfoUpdated == null) {
        break missingId;
      }

      return new SkiInfoBinding((ConstraintLayout) rootView, itemSkiInfoLink, itemSkiInfoMessage,
          itemSkiInfoSource, itemSkiInfoUpdated);
    }
    // The message carries the resource name of the missing text, so a layout that drops one of the
    // four fails with a named view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
