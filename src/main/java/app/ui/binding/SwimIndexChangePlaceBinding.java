/*
 * Binds the fragment_swim_index_change_place layout: a close-button image, a header text, a
 * RecyclerView and a search layout under a ConstraintLayout root. bind resolves the four children
 * by id in that order. The search layout is found as a plain View and passed to
 * SearchLayoutBinding3.bind, and the binding that call returns is what searchLayout keeps. inflate
 * only builds the tree from the layout and sends its root through bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class SwimIndexChangePlaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchLayoutBinding3 searchLayout;

  private SwimIndexChangePlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView headerText,
      @NonNull RecyclerView recyclerView, @NonNull SearchLayoutBinding3 searchLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.recyclerView = recyclerView;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimIndexChangePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the root is added to parent below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_swim_index_change_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimIndexChangePlaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swim_index_search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // This runs only after the search view was found, so a null never reaches
      // SearchLayoutBinding3.bind. Anything that call throws propagates out of this bind
      // unchanged.
      SearchLayoutBinding3 bindingSearchLayout = SearchLayoutBinding3.bind(searchLayout);

      // The ConstraintLayout cast comes last, so a root of another type fails with
      // ClassCastException after all four lookups succeeded.
      return new SwimIndexChangePlaceBinding((ConstraintLayout) rootView, closeButton, headerText,
          recyclerView, bindingSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
