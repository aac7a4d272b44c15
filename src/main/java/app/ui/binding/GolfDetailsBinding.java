/*
 * Binds a screen layout with a ConstraintLayout root that holds an error panel and two
 * RecyclerViews. inflate creates the layout and defers to bind. bind finds each required child by
 * id in a fixed order and wraps the error panel in its own GenericErrorBinding. It then returns
 * the finished binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GolfDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the error panel, made by GenericErrorBinding.bind from the view found
   * under golf_details_error.
   */
  @NonNull
  public final GenericErrorBinding golfDetailsError;

  @NonNull
  public final RecyclerView golfSponsorRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  private GolfDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericErrorBinding golfDetailsError,
      @NonNull RecyclerView golfSponsorRecyclerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.golfDetailsError = golfDetailsError;
    this.golfSponsorRecyclerView = golfSponsorRecyclerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_golf_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves id set to the lookup that failed, while reaching the return skips the throw
    // after the block.
    missingId: {
      id = R.id.golf_details_error;
      View golfDetailsError = ViewBindings.findChildViewById(rootView, id);
      if (golfDetailsError == null) {
        break missingId;
      }
      // The nested bind runs before the RecyclerViews are checked, so any exception it throws
      // propagates first.
      GenericErrorBinding binding_golfDetailsError = GenericErrorBinding.bind(golfDetailsError);

      id = R.id.golf_sponsor_recycler_view;
      RecyclerView golfSponsorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (golfSponsorRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other class throws ClassCastException.
      return new GolfDetailsBinding((ConstraintLayout) rootView, binding_golfDetailsError,
          golfSponsorRecyclerView, recyclerView);
    }
    // getResourceName returns the full name, for example package:id/recycler_view, so the message
    // names the layout entry rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
