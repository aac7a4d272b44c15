/*
 * Binds layout/place_warnings.xml: a toolbar, a recycler view and the bottom navigation inside a
 * LinearLayout root. The constructor looks each one up with RequiredViews.need, in field order.
 * The first id it cannot find is thrown as a NullPointerException with its resource name.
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

import app.ui.binding.BottomNavigationBinding;
import app.ui.binding.ToolbarBinding;
import se.braleria.weatherapp.R;

/** View binding of layout/place_warnings.xml. */
public final class PlaceWarningsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BottomNavigationBinding palceWarningsBottomNavigation;

  private PlaceWarningsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbarLayout = ToolbarBinding.bind(RequiredViews.need(rootView, R.id.toolbar_layout));
    // The id is the generic recycler_view, so the lookup depends on it appearing under this root
    // and not under another id there.
    this.recyclerView = RequiredViews.need(rootView, R.id.recycler_view);
    // The field and the id both use the palce_warnings spelling; the id has to match the layout
    // exactly for the lookup to succeed.
    this.palceWarningsBottomNavigation = BottomNavigationBinding.bind(RequiredViews.need(rootView, R.id.palce_warnings_bottom_navigation));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceWarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceWarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.place_warnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceWarningsBinding bind(@NonNull View rootView) {
    return new PlaceWarningsBinding((LinearLayout) rootView);
  }
}
