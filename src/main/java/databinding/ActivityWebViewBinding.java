/*
 * Binds layout/activity_web_view.xml: the bottom navigation, an error panel, a loading panel, a
 * toolbar and the WebView. bind looks them up in that order inside a labelled block, breaks out at
 * the first id it cannot find, and throws a NullPointerException naming that id. Four of the five
 * are included layouts, wrapped in their own binding classes. The error panel and the toolbar are
 * bound by WebViewErrorBinding and ToolbarWebViewBinding, which check their own children and can
 * throw after all five outer ids were found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.BottomNavigationBinding;
import app.ui.binding.PaymentLoadingBinding;
import se.braleria.weatherapp.R;

/** View binding of layout/activity_web_view.xml. */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationBinding bottomNavigationLayout;

  @NonNull
  public final WebViewErrorBinding errorState;

  @NonNull
  public final PaymentLoadingBinding loadingState;

  @NonNull
  public final ToolbarWebViewBinding toolbarLayout;

  @NonNull
  public final WebView webView;

  /**
   * Takes the child bindings ready-made, so building one needs no further lookups; bind is the
   * only caller.
   */
  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationBinding bottomNavigationLayout,
      @NonNull WebViewErrorBinding errorState, @NonNull PaymentLoadingBinding loadingState,
      @NonNull ToolbarWebViewBinding toolbarLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.errorState = errorState;
    this.loadingState = loadingState;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out leaves id at the first view not
    // found.
    missingId: {
      id = R.id.bottom_navigation_layout;
      View bottomNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLayout == null) {
        break missingId;
      }
      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      id = R.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      id = R.id.web_view;
      // The WebView is the only child used as found; the assignment checks that the view under
      // this id really is a WebView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // The nested binds run left to right. For example, an error panel without retry_button
      // throws from WebViewErrorBinding.bind, naming retry_button rather than an id of this
      // layout.
      return new ActivityWebViewBinding((LinearLayout) rootView,
          BottomNavigationBinding.bind(bottomNavigationLayout), WebViewErrorBinding.bind(errorState),
          PaymentLoadingBinding.bind(loadingState), ToolbarWebViewBinding.bind(toolbarLayout), webView);
    }
    // For example, if the navigation, error and loading views are present but toolbar_layout is
    // not, id is R.id.toolbar_layout, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
