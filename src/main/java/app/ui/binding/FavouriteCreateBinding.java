/*
 * Binds the views of the activity_favourite_create layout to typed fields, so callers reach them
 * without repeated findViewById calls. Callers get an instance from inflate, which inflates the
 * layout and hands its root to bind, or they call bind directly on a root they already hold. bind
 * looks up each required view by id in a fixed order and stops at the first one it cannot find.
 * Four included sub-layouts are wrapped in their own binding types rather than kept as plain
 * views. Once built, the object only holds references, so every view it exposes lies inside the
 * root returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FavouriteCreateBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding that BottomNavigationBinding.bind built from the view with id
   * favourite_create_bottom_navigation, not the raw view itself.
   */
  @NonNull
  public final BottomNavigationBinding favouriteCreateBottomNavigation;

  @NonNull
  public final ScrollView favouriteCreateContainer;

  @NonNull
  public final ConstraintLayout favouriteCreateContent;

  @NonNull
  public final Button favouriteCreateDeleteButton;

  /**
   * A ConstraintLayout Group only references other views by id. Changing its visibility applies to
   * all the views it references, so it works as one switch for that set rather than as a
   * container.
   */
  @NonNull
  public final Group favouriteCreateDeleteGroup;

  @NonNull
  public final View favouriteCreateDiv1;

  @NonNull
  public final View favouriteCreateDiv2;

  @NonNull
  public final View favouriteCreateDiv3;

  @NonNull
  public final View favouriteCreateDummy;

  /**
   * Binding that GenericErrorBinding.bind built from the view with id favourite_create_error,
   * stored instead of that view.
   */
  @NonNull
  public final GenericErrorBinding favouriteCreateError;

  @NonNull
  public final TextView favouriteCreateIconLabel;

  /**
   * Nothing here sets an adapter or layout manager on this RecyclerView, and a RecyclerView shows
   * no items until both are attached.
   */
  @NonNull
  public final RecyclerView favouriteCreateIconRecycler;

  @NonNull
  public final EditText favouriteCreateNameInput;

  @NonNull
  public final TextView favouriteCreateNameLabel;

  @NonNull
  public final TextView favouriteCreatePlaceEditLabel;

  @NonNull
  public final LinearLayout favouriteCreatePlaceLayout;

  @NonNull
  public final TextView favouriteCreatePlaceNameRegion;

  @NonNull
  public final ProgressBar favouriteCreateProgress;

  @NonNull
  public final Button favouriteCreateSaveButton;

  /**
   * Same pattern as the bottom navigation and error fields: the views
   * favourite_create_search_layout and favourite_create_toolbar go through
   * SearchLayoutBinding2.bind and ToolbarBinding.bind, and the resulting bindings are what is
   * kept.
   */
  @NonNull
  public final SearchLayoutBinding2 favouriteCreateSearchLayout;

  @NonNull
  public final ToolbarBinding favouriteCreateToolbar;

  /**
   * Private, so instances come only from bind, which passes each argument after its null check.
   * The constructor just stores the references in the same order as the fields.
   */
  private FavouriteCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBinding favouriteCreateBottomNavigation,
      @NonNull ScrollView favouriteCreateContainer,
      @NonNull ConstraintLayout favouriteCreateContent, @NonNull Button favouriteCreateDeleteButton,
      @NonNull Group favouriteCreateDeleteGroup, @NonNull View favouriteCreateDiv1,
      @NonNull View favouriteCreateDiv2, @NonNull View favouriteCreateDiv3,
      @NonNull View favouriteCreateDummy, @NonNull GenericErrorBinding favouriteCreateError,
      @NonNull TextView favouriteCreateIconLabel,
      @NonNull RecyclerView favouriteCreateIconRecycler, @NonNull EditText favouriteCreateNameInput,
      @NonNull TextView favouriteCreateNameLabel, @NonNull TextView favouriteCreatePlaceEditLabel,
      @NonNull LinearLayout favouriteCreatePlaceLayout,
      @NonNull TextView favouriteCreatePlaceNameRegion, @NonNull ProgressBar favouriteCreateProgress,
      @NonNull Button favouriteCreateSaveButton,
      @NonNull SearchLayoutBinding2 favouriteCreateSearchLayout,
      @NonNull ToolbarBinding favouriteCreateToolbar) {
    this.rootView = rootView;
    this.favouriteCreateBottomNavigation = favouriteCreateBottomNavigation;
    this.favouriteCreateContainer = favouriteCreateContainer;
    this.favouriteCreateContent = favouriteCreateContent;
    this.favouriteCreateDeleteButton = favouriteCreateDeleteButton;
    this.favouriteCreateDeleteGroup = favouriteCreateDeleteGroup;
    this.favouriteCreateDiv1 = favouriteCreateDiv1;
    this.favouriteCreateDiv2 = favouriteCreateDiv2;
    this.favouriteCreateDiv3 = favouriteCreateDiv3;
    this.favouriteCreateDummy = favouriteCreateDummy;
    this.favouriteCreateError = favouriteCreateError;
    this.favouriteCreateIconLabel = favouriteCreateIconLabel;
    this.favouriteCreateIconRecycler = favouriteCreateIconRecycler;
    this.favouriteCreateNameInput = favouriteCreateNameInput;
    this.favouriteCreateNameLabel = favouriteCreateNameLabel;
    this.favouriteCreatePlaceEditLabel = favouriteCreatePlaceEditLabel;
    this.favouriteCreatePlaceLayout = favouriteCreatePlaceLayout;
    this.favouriteCreatePlaceNameRegion = favouriteCreatePlaceNameRegion;
    this.favouriteCreateProgress = favouriteCreateProgress;
    this.favouriteCreateSaveButton = favouriteCreateSaveButton;
    this.favouriteCreateSearchLayout = favouriteCreateSearchLayout;
    this.favouriteCreateToolbar = favouriteCreateToolbar;
  }

  /**
   * Returns the view bind was given, cast to ConstraintLayout. This is the view to place on
   * screen, since all other fields point into it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the layout gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching. With true, LayoutInflater returns the
    // parent instead of the layout's root, and bind would search the wrong view. parent is still
    // used for the layout params.
    View root = inflater.inflate(R.layout.activity_favourite_create, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteCreateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each failed lookup into a jump. break missingId skips the return
    // and lands on the throw below, with id still holding the id that was just looked up.
    missingId: {
      id = R.id.favourite_create_bottom_navigation;
      // ViewBindings.findChildViewById searches the descendants of rootView. A null result means
      // the layout in use lacks this id.
      View favouriteCreateBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateBottomNavigation == null) {
        break missingId;
      }
      // The included view is wrapped right after its own null check, so the later lookups only run
      // once this wrapper exists.
      BottomNavigationBinding binding_favouriteCreateBottomNavigation = BottomNavigationBinding.bind(favouriteCreateBottomNavigation);

      id = R.id.favourite_create_container;
      ScrollView favouriteCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateContainer == null) {
        break missingId;
      }

      id = R.id.favourite_create_content;
      ConstraintLayout favouriteCreateContent = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateContent == null) {
        break missingId;
      }

      id = R.id.favourite_create_delete_button;
      Button favouriteCreateDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateDeleteButton == null) {
        break missingId;
      }

      id = R.id.favourite_create_delete_group;
      Group favouriteCreateDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateDeleteGroup == null) {
        break missingId;
      }

      id = R.id.favourite_create_div_1;
      View favouriteCreateDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateDiv1 == null) {
        break missingId;
      }

      id = R.id.favourite_create_div_2;
      View favouriteCreateDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateDiv2 == null) {
        break missingId;
      }

      id = R.id.favourite_create_div_3;
      View favouriteCreateDiv3 = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateDiv3 == null) {
        break missingId;
      }

      id = R.id.favourite_create_dummy;
      View favouriteCreateDummy = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateDummy == null) {
        break missingId;
      }

      id = R.id.favourite_create_error;
      View favouriteCreateError = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateError == null) {
        break missingId;
      }
      GenericErrorBinding binding_favouriteCreateError = GenericErrorBinding.bind(favouriteCreateError);

      id = R.id.favourite_create_icon_label;
      TextView favouriteCreateIconLabel = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateIconLabel == null) {
        break missingId;
      }

      id = R.id.favourite_create_icon_recycler;
      RecyclerView favouriteCreateIconRecycler = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateIconRecycler == null) {
        break missingId;
      }

      id = R.id.favourite_create_name_input;
      EditText favouriteCreateNameInput = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateNameInput == null) {
        break missingId;
      }

      id = R.id.favourite_create_name_label;
      TextView favouriteCreateNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateNameLabel == null) {
        break missingId;
      }

      id = R.id.favourite_create_place_edit_label;
      TextView favouriteCreatePlaceEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreatePlaceEditLabel == null) {
        break missingId;
      }

      id = R.id.favourite_create_place_layout;
      LinearLayout favouriteCreatePlaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreatePlaceLayout == null) {
        break missingId;
      }

      id = R.id.favourite_create_place_name_region;
      TextView favouriteCreatePlaceNameRegion = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreatePlaceNameRegion == null) {
        break missingId;
      }

      id = R.id.favourite_create_progress;
      ProgressBar favouriteCreateProgress = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateProgress == null) {
        break missingId;
      }

      id = R.id.favourite_create_save_button;
      Button favouriteCreateSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateSaveButton == null) {
        break missingId;
      }

      id = R.id.favourite_create_search_layout;
      View favouriteCreateSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateSearchLayout == null) {
        break missingId;
      }
      SearchLayoutBinding2 binding_favouriteCreateSearchLayout = SearchLayoutBinding2.bind(favouriteCreateSearchLayout);

      id = R.id.favourite_create_toolbar;
      View favouriteCreateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCreateToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_favouriteCreateToolbar = ToolbarBinding.bind(favouriteCreateToolbar);

      // Reached only when all 21 lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout.
      return new FavouriteCreateBinding((ConstraintLayout) rootView,
          binding_favouriteCreateBottomNavigation, favouriteCreateContainer,
          favouriteCreateContent, favouriteCreateDeleteButton,
          favouriteCreateDeleteGroup, favouriteCreateDiv1, favouriteCreateDiv2,
          favouriteCreateDiv3, favouriteCreateDummy, binding_favouriteCreateError,
          favouriteCreateIconLabel, favouriteCreateIconRecycler,
          favouriteCreateNameInput, favouriteCreateNameLabel,
          favouriteCreatePlaceEditLabel, favouriteCreatePlaceLayout,
          favouriteCreatePlaceNameRegion, favouriteCreateProgress,
          favouriteCreateSaveButton, binding_favouriteCreateSearchLayout,
          binding_favouriteCreateToolbar);
    }
    // id is the first missing one in lookup order, so the error names only that view even if later
    // ones are also absent. For example, if favourite_create_container is missing, the break comes
    // right after id is set to it. getResourceName turns that id into its package:type/entry name,
    // and the exception reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
