/*
 * Binds the fragment_swim_index layout: two RecyclerViews, a search FrameLayout and three included
 * sub-layouts. inflate passes the inflated root to bind, which looks up six children in a fixed
 * order. The error, search and placeholder includes are wrapped in GenericErrorBinding,
 * SearchLayoutBinding3 and ShimmerFrameBinding2. bind throws naming the first id it cannot find,
 * and the returned object only stores these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FragmentSwimIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GenericErrorBinding swimIndexError;

  @NonNull
  public final FrameLayout searchContainer;

  /**
   * Bound from the view with id swim_index_search_layout. searchContainer is a separate lookup of
   * swim_index_search_container.
   */
  @NonNull
  public final SearchLayoutBinding3 searchLayout;

  /**
   * Comes from the view with id swim_index_search_placeholder_layout.
   */
  @NonNull
  public final ShimmerFrameBinding2 placeholderLayout;

  /**
   * A second RecyclerView, found by swim_index_sponsor_recycler_view and kept apart from
   * recyclerView.
   */
  @NonNull
  public final RecyclerView sponsorRecyclerView;

  private FragmentSwimIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull GenericErrorBinding swimIndexError,
      @NonNull FrameLayout searchContainer, @NonNull SearchLayoutBinding3 searchLayout,
      @NonNull ShimmerFrameBinding2 placeholderLayout,
      @NonNull RecyclerView sponsorRecyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swimIndexError = swimIndexError;
    this.searchContainer = searchContainer;
    this.searchLayout = searchLayout;
    this.placeholderLayout = placeholderLayout;
    this.sponsorRecyclerView = sponsorRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwimIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, which only uses parent for layout
    // params. attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_swim_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwimIndexBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Lookups run in the order written, and id is reassigned before each one, so a break always
    // reports the current id. For example, it reports swim_index_sponsor_recycler_view when only
    // that view is absent after five successful lookups.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swim_index_error;
      View swimIndexError = ViewBindings.findChildViewById(rootView, id);
      if (swimIndexError == null) {
        break missingId;
      }
      GenericErrorBinding binding_swimIndexError = GenericErrorBinding.bind(swimIndexError);

      id = R.id.swim_index_search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.swim_index_search_layout;
      View swimIndexSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (swimIndexSearchLayout == null) {
        break missingId;
      }
      // The raw view is replaced by its sub-binding, so only SearchLayoutBinding3 reaches the
      // constructor.
      SearchLayoutBinding3 binding_swimIndexSearchLayout = SearchLayoutBinding3.bind(swimIndexSearchLayout);

      id = R.id.swim_index_search_placeholder_layout;
      View swimIndexSearchPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (swimIndexSearchPlaceholderLayout == null) {
        break missingId;
      }
      ShimmerFrameBinding2 binding_swimIndexSearchPlaceholderLayout = ShimmerFrameBinding2.bind(swimIndexSearchPlaceholderLayout);

      id = R.id.swim_index_sponsor_recycler_view;
      RecyclerView sponsorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentSwimIndexBinding((ConstraintLayout) rootView, recyclerView,
          binding_swimIndexError, searchContainer, binding_swimIndexSearchLayout,
          binding_swimIndexSearchPlaceholderLayout, sponsorRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
