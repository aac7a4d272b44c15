/*
 * Binds a ski listing screen rooted in a ConstraintLayout and exposes its views as fields: bottom
 * navigation, an error block, an error message, a progress bar, two recyclers, a search filler, a
 * search layout and a toolbar. Inflating always ends in bind. bind checks nine ids in a fixed
 * order and wraps four of the found views in their own binding types. The first id that cannot be
 * found aborts the whole bind with its resource name. When bind returns, every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ActivitySkiIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBinding allSkiPlacesBottomNav;

  @NonNull
  public final NoWarningsBinding allSkiPlacesError;

  @NonNull
  public final TextView allSkiPlacesErrorMessage;

  @NonNull
  public final ProgressBar allSkiPlacesProgress;

  @NonNull
  public final RecyclerView allSkiPlacesRecycler;

  /**
   * A plain View with no narrower type, so no cast can fail for it.
   */
  @NonNull
  public final View allSkiPlacesSearchFiller;

  /**
   * Kept under the name SearchLayoutBinding2 as declared; it is filled by that type's own bind.
   */
  @NonNull
  public final SearchLayoutBinding2 allSkiPlacesSearchLayout;

  @NonNull
  public final RecyclerView allSkiPlacesSponsorRecycler;

  @NonNull
  public final ToolbarBinding allSkiPlacesToolbarLayout;

  private ActivitySkiIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding allSkiPlacesBottomNav,
      @NonNull NoWarningsBinding allSkiPlacesError, @NonNull TextView allSkiPlacesErrorMessage,
      @NonNull ProgressBar allSkiPlacesProgress, @NonNull RecyclerView allSkiPlacesRecycler,
      @NonNull View allSkiPlacesSearchFiller,
      @NonNull SearchLayoutBinding2 allSkiPlacesSearchLayout,
      @NonNull RecyclerView allSkiPlacesSponsorRecycler,
      @NonNull ToolbarBinding allSkiPlacesToolbarLayout) {
    this.rootView = rootView;
    this.allSkiPlacesBottomNav = allSkiPlacesBottomNav;
    this.allSkiPlacesError = allSkiPlacesError;
    this.allSkiPlacesErrorMessage = allSkiPlacesErrorMessage;
    this.allSkiPlacesProgress = allSkiPlacesProgress;
    this.allSkiPlacesRecycler = allSkiPlacesRecycler;
    this.allSkiPlacesSearchFiller = allSkiPlacesSearchFiller;
    this.allSkiPlacesSearchLayout = allSkiPlacesSearchLayout;
    this.allSkiPlacesSponsorRecycler = allSkiPlacesSponsorRecycler;
    this.allSkiPlacesToolbarLayout = allSkiPlacesToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkiIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkiIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view manually, so bind always receives
    // the inflated root itself. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ski_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkiIndexBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups follow this order, so only the earliest missing view is reported even if
      // several are absent.
      id = R.id.all_ski_places_bottom_nav;
      View allSkiPlacesBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesBottomNav == null) {
        break missingId;
      }
      // Any exception from a nested bind propagates out at once, before any later id is checked.
      BottomNavigationBinding binding_allSkiPlacesBottomNav = BottomNavigationBinding.bind(allSkiPlacesBottomNav);

      id = R.id.all_ski_places_error;
      View allSkiPlacesError = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesError == null) {
        break missingId;
      }
      NoWarningsBinding binding_allSkiPlacesError = NoWarningsBinding.bind(allSkiPlacesError);

      id = R.id.all_ski_places_error_message;
      // findChildViewById is generic, so the result is cast to TextView on assignment. A view with
      // this id of another type throws ClassCastException here instead of producing the
      // missing-view message.
      TextView allSkiPlacesErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesErrorMessage == null) {
        break missingId;
      }

      id = R.id.all_ski_places_progress;
      ProgressBar allSkiPlacesProgress = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesProgress == null) {
        break missingId;
      }

      id = R.id.all_ski_places_recycler;
      RecyclerView allSkiPlacesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesRecycler == null) {
        break missingId;
      }

      id = R.id.all_ski_places_search_filler;
      View allSkiPlacesSearchFiller = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesSearchFiller == null) {
        break missingId;
      }

      id = R.id.all_ski_places_search_layout;
      View allSkiPlacesSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesSearchLayout == null) {
        break missingId;
      }
      SearchLayoutBinding2 binding_allSkiPlacesSearchLayout = SearchLayoutBinding2.bind(allSkiPlacesSearchLayout);

      id = R.id.all_ski_places_sponsor_recycler;
      RecyclerView allSkiPlacesSponsorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesSponsorRecycler == null) {
        break missingId;
      }

      id = R.id.all_ski_places_toolbar_layout;
      View allSkiPlacesToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSkiPlacesToolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_allSkiPlacesToolbarLayout = ToolbarBinding.bind(allSkiPlacesToolbarLayout);

      // The root is cast only after all nine lookups succeed. A root of another type passes every
      // check and then throws ClassCastException here.
      return new ActivitySkiIndexBinding((ConstraintLayout) rootView,
          binding_allSkiPlacesBottomNav, binding_allSkiPlacesError, allSkiPlacesErrorMessage,
          allSkiPlacesProgress, allSkiPlacesRecycler, allSkiPlacesSearchFiller,
          binding_allSkiPlacesSearchLayout, allSkiPlacesSponsorRecycler,
          binding_allSkiPlacesToolbarLayout);
    }
    // For example, if the progress bar is absent, id holds all_ski_places_progress and the message
    // ends with its full resource name of the form package:id/entry. getResourceName throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
