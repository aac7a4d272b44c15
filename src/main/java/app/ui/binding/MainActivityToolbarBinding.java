/*
 * Binds an existing MaterialToolbar view tree to its heart button, refresh button, title and
 * subtitle. Only bind is offered, so the binding is always made from a view already inflated
 * elsewhere. bind looks up four children in order and throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.util.ui.customview.HeartButton;

public final class MainActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final HeartButton heartButton;

  @NonNull
  public final ImageView refreshButton;

  /**
   * Not looked up: bind casts the root to MaterialToolbar and stores it here, so toolbar and
   * getRoot() return the same object.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  private MainActivityToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull HeartButton heartButton, @NonNull ImageView refreshButton,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.heartButton = heartButton;
    this.refreshButton = refreshButton;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks each lookup so the error names the failed one; the toolbar step sets no id because
    // the root is taken as is, so with refresh_button found and toolbar_subtitle missing, the
    // message names R.id.toolbar_subtitle.
    missingId: {
      id = R.id.heart_button;
      HeartButton heartButton = ViewBindings.findChildViewById(rootView, id);
      if (heartButton == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // A root that is not a MaterialToolbar throws ClassCastException here, before the subtitle
      // and title lookups.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new MainActivityToolbarBinding((MaterialToolbar) rootView, heartButton, refreshButton,
          toolbar, toolbarSubtitle, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
