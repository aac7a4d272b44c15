/*
 * Binds the activity_travel layout, a RelativeLayout root, to eleven typed fields. inflate
 * inflates the layout without attaching it, optionally adds it to a parent, and then calls bind.
 * bind looks up each id in a fixed order and throws on the first one missing. The bottom
 * navigation and toolbar are included sub-layouts, so bind wraps them with
 * BottomNavigationBinding.bind and ToolbarBinding.bind and stores those bindings. The error area
 * is kept as an uninflated ViewStub.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class TravelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Two ProgressBars, main_travel_progress and travel_data_progress, are bound as distinct fields.
   */
  @NonNull
  public final ProgressBar mainTravelProgress;

  @NonNull
  public final BottomNavigationBinding travelBottomNav;

  @NonNull
  public final LinearLayout travelContentLayout;

  @NonNull
  public final ProgressBar travelDataProgress;

  /**
   * A ViewStub stays a lightweight placeholder until inflate() or setVisibility is called on it.
   * The stub then removes itself from the hierarchy, and this field still points to the detached
   * stub, not to the inflated error view.
   */
  @NonNull
  public final ViewStub travelError;

  @NonNull
  public final Button travelLoadMoreButton;

  @NonNull
  public final ImageView travelLoadMoreSun;

  /**
   * Three RecyclerViews are bound. None has an adapter or layout manager set here, and a
   * RecyclerView shows nothing until both are attached.
   */
  @NonNull
  public final RecyclerView travelRecyclerData;

  @NonNull
  public final RecyclerView travelRecyclerSpinners;

  @NonNull
  public final RecyclerView travelRecyclerSponsor;

  @NonNull
  public final ToolbarBinding travelToolbar;

  private TravelBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar mainTravelProgress, @NonNull BottomNavigationBinding travelBottomNav,
      @NonNull LinearLayout travelContentLayout, @NonNull ProgressBar travelDataProgress,
      @NonNull ViewStub travelError, @NonNull Button travelLoadMoreButton,
      @NonNull ImageView travelLoadMoreSun, @NonNull RecyclerView travelRecyclerData,
      @NonNull RecyclerView travelRecyclerSpinners, @NonNull RecyclerView travelRecyclerSponsor,
      @NonNull ToolbarBinding travelToolbar) {
    this.rootView = rootView;
    this.mainTravelProgress = mainTravelProgress;
    this.travelBottomNav = travelBottomNav;
    this.travelContentLayout = travelContentLayout;
    this.travelDataProgress = travelDataProgress;
    this.travelError = travelError;
    this.travelLoadMoreButton = travelLoadMoreButton;
    this.travelLoadMoreSun = travelLoadMoreSun;
    this.travelRecyclerData = travelRecyclerData;
    this.travelRecyclerSpinners = travelRecyclerSpinners;
    this.travelRecyclerSponsor = travelRecyclerSponsor;
    this.travelToolbar = travelToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout root. With true, the inflater would return parent
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_travel, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_travel_progress;
      ProgressBar mainTravelProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainTravelProgress == null) {
        break missingId;
      }

      id = R.id.travel_bottom_nav;
      View travelBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (travelBottomNav == null) {
        break missingId;
      }
      // The raw travel_bottom_nav view is wrapped right after its null check, and the wrapper, not
      // the view, is what the constructor receives.
      BottomNavigationBinding binding_travelBottomNav = BottomNavigationBinding.bind(travelBottomNav);

      id = R.id.travel_content_layout;
      LinearLayout travelContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelContentLayout == null) {
        break missingId;
      }

      id = R.id.travel_data_progress;
      ProgressBar travelDataProgress = ViewBindings.findChildViewById(rootView, id);
      if (travelDataProgress == null) {
        break missingId;
      }

      id = R.id.travel_error;
      ViewStub travelError = ViewBindings.findChildViewById(rootView, id);
      if (travelError == null) {
        break missingId;
      }

      id = R.id.travel_load_more_button;
      Button travelLoadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (travelLoadMoreButton == null) {
        break missingId;
      }

      id = R.id.travel_load_more_sun;
      ImageView travelLoadMoreSun = ViewBindings.findChildViewById(rootView, id);
      if (travelLoadMoreSun == null) {
        break missingId;
      }

      id = R.id.travel_recycler_data;
      RecyclerView travelRecyclerData = ViewBindings.findChildViewById(rootView, id);
      if (travelRecyclerData == null) {
        break missingId;
      }

      id = R.id.travel_recycler_spinners;
      RecyclerView travelRecyclerSpinners = ViewBindings.findChildViewById(rootView, id);
      if (travelRecyclerSpinners == null) {
        break missingId;
      }

      id = R.id.travel_recycler_sponsor;
      RecyclerView travelRecyclerSponsor = ViewBindings.findChildViewById(rootView, id);
      if (travelRecyclerSponsor == null) {
        break missingId;
      }

      id = R.id.travel_toolbar;
      View travelToolbar = ViewBindings.findChildViewById(rootView, id);
      if (travelToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_travelToolbar = ToolbarBinding.bind(travelToolbar);

      // Reached only when all eleven lookups succeeded. The cast requires a RelativeLayout root.
      return new TravelBinding((RelativeLayout) rootView, mainTravelProgress,
          binding_travelBottomNav, travelContentLayout, travelDataProgress, travelError,
          travelLoadMoreButton, travelLoadMoreSun, travelRecyclerData, travelRecyclerSpinners,
          travelRecyclerSponsor, binding_travelToolbar);
    }
    // id still holds the id of the failing lookup. For example, if travel_load_more_sun is
    // missing, the first six lookups pass and the message ends with that id's package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
