/*
 * Binds a FrameLayout holding one text view. inflate creates it from its layout and passes it to
 * bind, which finds the text by ID and stores it through the private constructor. If the text view
 * is missing, bind throws a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemWarningsDetailsExternalLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView externalLinkText;

  private ItemWarningsDetailsExternalLinkBinding(@NonNull FrameLayout rootView,
      @NonNull TextView externalLinkText) {
    this.rootView = rootView;
    this.externalLinkText = externalLinkText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningsDetailsExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root fitting layout params; attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.item_warnings_details_external_link, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningsDetailsExternalLinkBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the error.
    int id;
    // With a single lookup, a break here always leaves id at R.id.externalLinkText.
    missingId: {
      id = R.id.externalLinkText;
      TextView externalLinkText = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ItemWarningsDetailsExternalLinkBinding((FrameLayout) rootView, externalLinkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
