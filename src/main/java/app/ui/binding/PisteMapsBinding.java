/*
 * Binds a screen with a ConstraintLayout root that holds a ViewPager2, a TabLayout and an included
 * toolbar. Both inflate overloads end in bind. bind finds the children in order and wraps the
 * toolbar view in a nested ToolbarBinding. It throws with the resource name of the first id
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import se.braleria.weatherapp.R;

public final class PisteMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  /**
   * A nested binding built from the included toolbar view, not a plain View field.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private PisteMapsBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PisteMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent; this
    // suits a view set as a whole screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PisteMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_piste_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PisteMapsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ski_piste_maps_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.ski_piste_maps_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.ski_piste_maps_toolbar_layout;
      // Found as a plain View because only its presence is checked here; the typed access comes
      // from ToolbarBinding.bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs last, after pager and tabs are confirmed, and any exception from it propagates
      // unchanged.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new PisteMapsBinding((ConstraintLayout) rootView, pager, tabs, binding_toolbarLayout);
    }
    // Reports whichever of the three ids was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
