/*
 * Binds the activity_search layout, whose RelativeLayout root contains a RecyclerView, its
 * container, a toolbar, a text view and five included sub-layouts. For each included part, bind
 * finds that part's root view by ID and hands it to the part's own bind, so the result nests
 * binding objects instead of holding plain views. Lookups run in a fixed order and stop at the
 * first missing ID. Any exception raised by a nested bind passes through this method unhandled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.braleria.weatherapp.R;

public final class SearchBinding implements ViewBinding {
  /**
   * The RelativeLayout root; bind casts to this class, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout recyclerViewContainer;

  /**
   * Each of the five fields with a Binding type wraps an included sub-layout, and its views are
   * reached through that object, not directly from this class.
   */
  @NonNull
  public final BottomNavigationBinding searchBottomNavigation;

  @NonNull
  public final SearchWeatherIconBinding searchEmpty;

  @NonNull
  public final SearchEmptyPushBinding searchEmptyPush;

  @NonNull
  public final GenericErrorBinding searchError;

  @NonNull
  public final RootFrameBinding searchProgress;

  @NonNull
  public final TextView swipeToDeleteDescription;

  @NonNull
  public final MaterialToolbar toolbar;

  private SearchBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout recyclerViewContainer,
      @NonNull BottomNavigationBinding searchBottomNavigation,
      @NonNull SearchWeatherIconBinding searchEmpty,
      @NonNull SearchEmptyPushBinding searchEmptyPush, @NonNull GenericErrorBinding searchError,
      @NonNull RootFrameBinding searchProgress,
      @NonNull TextView swipeToDeleteDescription, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewContainer = recyclerViewContainer;
    this.searchBottomNavigation = searchBottomNavigation;
    this.searchEmpty = searchEmpty;
    this.searchEmptyPush = searchEmptyPush;
    this.searchError = searchError;
    this.searchProgress = searchProgress;
    this.swipeToDeleteDescription = swipeToDeleteDescription;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and nothing attached, so the returned root has no parent until the
   * caller places it.
   */
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only lends layout parameters during inflation; addView attaches the root
   * afterwards when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_container;
      RelativeLayout recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.search_bottom_navigation;
      // Found as a plain View because only its ID is checked here; the view is then passed to
      // BottomNavigationBinding.bind, which builds the nested binding from it.
      View searchBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (searchBottomNavigation == null) {
        break missingId;
      }
      // This nested bind runs before the next lookup, so an error from it surfaces before any
      // later ID in this method is checked.
      BottomNavigationBinding binding_searchBottomNavigation = BottomNavigationBinding.bind(searchBottomNavigation);

      id = R.id.search_empty;
      View searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }
      SearchWeatherIconBinding binding_searchEmpty = SearchWeatherIconBinding.bind(searchEmpty);

      id = R.id.search_empty_push;
      View searchEmptyPush = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyPush == null) {
        break missingId;
      }
      SearchEmptyPushBinding binding_searchEmptyPush = SearchEmptyPushBinding.bind(searchEmptyPush);

      id = R.id.search_error;
      View searchError = ViewBindings.findChildViewById(rootView, id);
      if (searchError == null) {
        break missingId;
      }
      GenericErrorBinding binding_searchError = GenericErrorBinding.bind(searchError);

      id = R.id.search_progress;
      View searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }
      RootFrameBinding binding_searchProgress = RootFrameBinding.bind(searchProgress);

      // The plain views after the included parts are checked last, so their absence is reported
      // only when all five parts were found.
      id = R.id.swipe_to_delete_description;
      TextView swipeToDeleteDescription = ViewBindings.findChildViewById(rootView, id);
      if (swipeToDeleteDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchBinding((RelativeLayout) rootView, recyclerView, recyclerViewContainer,
          binding_searchBottomNavigation, binding_searchEmpty, binding_searchEmptyPush,
          binding_searchError, binding_searchProgress, swipeToDeleteDescription, toolbar);
    }
    // Reached only by a break from this method's own lookups; errors from the nested bind calls
    // leave directly without reaching this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
