/*
 * Binds layout/activity_all_ski_reviews.xml: inflate builds the views and passes the root to bind,
 * which finds the toolbar, the reviews list and the bottom navigation by id. The toolbar and
 * navigation are included layouts, so their roots are handed to their own binding classes, while
 * the list is kept as found. If any of the three ids is absent, bind throws a NullPointerException
 * that names it, so a layout edit that drops or renames one fails on the first inflation. The root
 * must be a LinearLayout, or the cast throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.BottomNavigationBinding;
import app.ui.binding.ToolbarBinding;
import se.braleria.weatherapp.R;

/** View binding of layout/activity_all_ski_reviews.xml. */
public final class ActivityAllSkiReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RecyclerView allSkiReviewsList;

  @NonNull
  public final BottomNavigationBinding allSkiReviewsBottomNavigation;

  private ActivityAllSkiReviewsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull RecyclerView allSkiReviewsList, @NonNull BottomNavigationBinding allSkiReviewsBottomNavigation) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.allSkiReviewsList = allSkiReviewsList;
    this.allSkiReviewsBottomNavigation = allSkiReviewsBottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllSkiReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSkiReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout params; the view is
    // added to the parent by hand only when the caller asks.
    View root = inflater.inflate(R.layout.activity_all_ski_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSkiReviewsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, and each one sets id just before it searches, so the first
      // id that is not found is the one reported.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.all_ski_reviews_list;
      RecyclerView allSkiReviewsList = ViewBindings.findChildViewById(rootView, id);
      if (allSkiReviewsList == null) {
        break missingId;
      }
      id = R.id.all_ski_reviews_bottom_navigation;
      View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      // By this point all three lookups succeeded, so the constructor never receives null.
      return new ActivityAllSkiReviewsBinding((LinearLayout) rootView, ToolbarBinding.bind(toolbar),
          allSkiReviewsList, BottomNavigationBinding.bind(bottomNavigation));
    }
    // id still holds the last value set before the break. For example, if the toolbar is found but
    // the list is not, it is R.id.all_ski_reviews_list, and getResourceName turns it into the full
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
