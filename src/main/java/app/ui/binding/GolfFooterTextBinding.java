/*
 * Binds the golf index footer item, a FrameLayout root holding one required TextView. inflate
 * creates the root and passes it to bind, which finds the text child or throws a
 * NullPointerException that names it.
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

public final class GolfFooterTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView footerText;

  private GolfFooterTextBinding(@NonNull FrameLayout rootView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfFooterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the parent only supplies layout params. addView runs
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_golf_index_footer_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GolfFooterTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With a single child there is one exit: if item_golf_footer_text is missing, id already holds
    // that id when the break happens.
    missingId: {
      id = R.id.item_golf_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new GolfFooterTextBinding((FrameLayout) rootView, footerText);
    }
    // The root is cast to FrameLayout only on the success path above, so a root of the wrong type
    // still reports a missing child first when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
