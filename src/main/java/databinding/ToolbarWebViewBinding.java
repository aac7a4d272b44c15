/*
 * Binds layout/toolbar_web_view.xml: an AppBarLayout root holding a title text and a
 * MaterialToolbar. ActivityWebViewBinding calls its bind for the included toolbar, and it throws a
 * NullPointerException naming the first of the two ids it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import se.braleria.weatherapp.R;

/** View binding of layout/toolbar_web_view.xml. */
public final class ToolbarWebViewBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarWebViewBinding(@NonNull AppBarLayout rootView, @NonNull TextView titleView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWebViewBinding bind(@NonNull View rootView) {
    // The nested ifs do the work of a labelled block: id moves on to toolbar only after the title
    // is found. For example, if both are absent the message names title_view.
    int id = R.id.title_view;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView != null) {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        return new ToolbarWebViewBinding((AppBarLayout) rootView, titleView, toolbar);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
