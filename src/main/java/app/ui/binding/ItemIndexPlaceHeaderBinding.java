/*
 * Binds the item_index_place_header layout: a ConstraintLayout root with a single required
 * TextView, item_index_place_header, reached through the itemIndexPlaceHeader field.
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

public final class ItemIndexPlaceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemIndexPlaceHeader;

  private ItemIndexPlaceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemIndexPlaceHeader) {
    this.rootView = rootView;
    this.itemIndexPlaceHeader = itemIndexPlaceHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while false keeps the returned view the layout root. addView
    // then needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_index_place_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexPlaceHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_index_place_header;
      // This is the only lookup here. If it returns null, the break skips the return and the throw
      // below names item_index_place_header.
      TextView itemIndexPlaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemIndexPlaceHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ItemIndexPlaceHeaderBinding((ConstraintLayout) rootView, itemIndexPlaceHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
