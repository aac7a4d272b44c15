/*
 * Binds a search bar made of an icon and an EditText inside a ConstraintLayout root, which is also
 * exposed as container. Only bind is provided, so the caller supplies an already inflated view.
 * bind casts the root first, then requires both children by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SearchLayoutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText input;

  private SearchLayoutBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull EditText input) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding2 bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong class fails before any
      // missing-id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.search_layout_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.search_layout_input;
      // A view with this id that is not an EditText fails here with ClassCastException.
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new SearchLayoutBinding2((ConstraintLayout) rootView, container, icon, input);
    }
    // If the icon and the input are both absent, the message names search_layout_icon, the first
    // id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
