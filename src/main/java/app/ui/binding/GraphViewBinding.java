/*
 * Binds activity_graph_view, a ConstraintLayout holding a FragmentContainerView for main content
 * and a toolbar container that ToolbarBinding binds in turn. The one-argument inflate delegates
 * with no parent, inflate hands the fresh tree to bind, and bind checks main_content and then
 * toolbar_container before building the nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GraphViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView mainContent;

  @NonNull
  public final ToolbarBinding toolbarContainer;

  private GraphViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView mainContent, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does no attaching; the root's layout params are left for whatever later
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_graph_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.main_content;
      FragmentContainerView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // Found as a plain View because it is handed on to ToolbarBinding rather than stored
      // directly.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind is not caught here and leaves this method directly,
      // bypassing the missing-id message below.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      return new GraphViewBinding((ConstraintLayout) rootView, mainContent,
          binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
