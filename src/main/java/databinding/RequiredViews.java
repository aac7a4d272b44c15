package databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds a view that a binding requires; a missing one fails at once with its id name. */
final class RequiredViews {
  private RequiredViews() {
  }

  static <T extends View> T need(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
