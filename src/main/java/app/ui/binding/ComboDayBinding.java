/*
 * Holds typed references to the views of the activity_combo_day layout, so callers need no id
 * lookups of their own. inflate builds the view tree from that layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order and wraps the bottom navigation and the
 * error container in their own binding classes. It calls the private constructor only after every
 * lookup has succeeded, so all fields point into the one tree whose root getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.combo.screen.day.view.WeatherComboDayToolbarView;

public final class ComboDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This field holds the binding returned by BottomNavigationBinding.bind for the
   * combo_hours_bottom_navigation child, not the view itself; reach that child's views through it.
   */
  @NonNull
  public final BottomNavigationBinding bottomNav;

  @NonNull
  public final ViewPager2 hoursPager;

  @NonNull
  public final WeatherComboDayToolbarView toolbar;

  @NonNull
  public final GenericErrorBinding errorContainer;

  private ComboDayBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationBinding bottomNav, @NonNull ViewPager2 hoursPager,
      @NonNull WeatherComboDayToolbarView toolbar, @NonNull GenericErrorBinding errorContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.hoursPager = hoursPager;
    this.toolbar = toolbar;
    this.errorContainer = errorContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below, so bind
    // receives the same root either way; a given parent still supplies the layout params. Passing
    // true for attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_combo_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboDayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.combo_details_app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.combo_hours_bottom_navigation;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      BottomNavigationBinding bindingBottomNav = BottomNavigationBinding.bind(bottomNav);

      id = R.id.combo_hours_pager;
      ViewPager2 hoursPager = ViewBindings.findChildViewById(rootView, id);
      if (hoursPager == null) {
        break missingId;
      }

      id = R.id.combo_toolbar;
      WeatherComboDayToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.error_container;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      GenericErrorBinding bindingErrorContainer = GenericErrorBinding.bind(errorContainer);

      // The root is cast only after every child was found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view error.
      return new ComboDayBinding((ConstraintLayout) rootView, appBar, bindingBottomNav, hoursPager,
          toolbar, bindingErrorContainer);
    }
    // Reached only through a break. id still holds the id that was being looked up, and
    // getResourceName turns it into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
