/*
 * Binds layout/web_view_error.xml, an error panel with a retry button. ActivityWebViewBinding and
 * ActivitySkiReviewBinding bind their included error panels through it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/** View binding of layout/web_view_error.xml. */
public final class WebViewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  private WebViewErrorBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewErrorBinding bind(@NonNull View rootView) {
    // The search is limited to this panel's root, so each included copy finds its own retry
    // button.
    int id = R.id.retry_button;
    Button retryButton = ViewBindings.findChildViewById(rootView, id);
    if (retryButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Only the button is looked up; the root is cast directly, so it must be a LinearLayout.
    return new WebViewErrorBinding((LinearLayout) rootView, retryButton);
  }
}
