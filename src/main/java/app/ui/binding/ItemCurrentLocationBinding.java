/*
 * Binds the current-location list item, whose root is a LinearLayout. The item holds a loaded view
 * with place texts, a progress bar, an error view, and three error panels that each have their own
 * title text. inflate creates the tree from the layout and delegates to bind. bind looks up all
 * twelve children in a fixed order and builds the binding only when every one is found. The first
 * child that is missing ends the search and becomes an exception naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

/**
 * ViewBinding-liknande klass.
 */
public final class ItemCurrentLocationBinding implements ViewBinding {

  /**
   * This is the view passed to bind, and getRoot returns it. Children are searched beneath it, but
   * it is never matched against an id itself.
   */
  private final LinearLayout rootView;

  public final LinearLayout error;

  public final LinearLayout errorLocationServicesOff;

  public final TextView errorLocationServicesOffTitle;

  public final LinearLayout errorNoLocation;

  public final TextView errorNoLocationTitle;

  public final LinearLayout errorPermissionDenied;

  public final TextView errorPermissionDeniedTitle;

  public final LinearLayout loaded;

  public final TextView placeRegion;

  /**
   * There are separate name views for places with and without warnings. The binding exposes both
   * and leaves the choice between them to its callers.
   */
  public final TextView placeWithWarningsName;

  public final TextView placeWithoutWarningsName;

  public final ProgressBar progress;

  private ItemCurrentLocationBinding(LinearLayout rootView, LinearLayout error,
      LinearLayout errorLocationServicesOff,
      TextView errorLocationServicesOffTitle, LinearLayout errorNoLocation,
      TextView errorNoLocationTitle, LinearLayout errorPermissionDenied,
      TextView errorPermissionDeniedTitle, LinearLayout loaded,
      TextView placeRegion, TextView placeWithWarningsName,
      TextView placeWithoutWarningsName, ProgressBar progress) {
    this.rootView = rootView;
    this.error = error;
    this.errorLocationServicesOff = errorLocationServicesOff;
    this.errorLocationServicesOffTitle = errorLocationServicesOffTitle;
    this.errorNoLocation = errorNoLocation;
    this.errorNoLocationTitle = errorNoLocationTitle;
    this.errorPermissionDenied = errorPermissionDenied;
    this.errorPermissionDeniedTitle = errorPermissionDeniedTitle;
    this.loaded = loaded;
    this.placeRegion = placeRegion;
    this.placeWithWarningsName = placeWithWarningsName;
    this.placeWithoutWarningsName = placeWithoutWarningsName;
    this.progress = progress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCurrentLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when it is not attached. A null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_current_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCurrentLocationBinding bind(View rootView) {
    // id is reassigned just before each lookup. So when a lookup returns null and control leaves
    // the labelled block, id still holds the identifier that failed.
    int id;
    missingId: {
      id = R.id.error;
      // findChildViewById returns null when rootView is not a ViewGroup. Otherwise it searches
      // each child's subtree. Its generic result is cast to the variable's type, so a view of the
      // wrong class throws ClassCastException instead of breaking out.
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_location_services_off;
      LinearLayout errorLocationServicesOff = ViewBindings.findChildViewById(rootView, id);
      if (errorLocationServicesOff == null) {
        break missingId;
      }

      id = R.id.error_location_services_off_title;
      TextView errorLocationServicesOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorLocationServicesOffTitle == null) {
        break missingId;
      }

      id = R.id.error_no_location;
      LinearLayout errorNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (errorNoLocation == null) {
        break missingId;
      }

      id = R.id.error_no_location_title;
      TextView errorNoLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorNoLocationTitle == null) {
        break missingId;
      }

      id = R.id.error_permission_denied;
      LinearLayout errorPermissionDenied = ViewBindings.findChildViewById(rootView, id);
      if (errorPermissionDenied == null) {
        break missingId;
      }

      id = R.id.error_permission_denied_title;
      TextView errorPermissionDeniedTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorPermissionDeniedTitle == null) {
        break missingId;
      }

      id = R.id.loaded;
      LinearLayout loaded = ViewBindings.findChildViewById(rootView, id);
      if (loaded == null) {
        break missingId;
      }

      id = R.id.place_region;
      TextView placeRegion = ViewBindings.findChildViewById(rootView, id);
      if (placeRegion == null) {
        break missingId;
      }

      id = R.id.place_with_warnings_name;
      TextView placeWithWarningsName = ViewBindings.findChildViewById(rootView, id);
      if (placeWithWarningsName == null) {
        break missingId;
      }

      id = R.id.place_without_warnings_name;
      TextView placeWithoutWarningsName = ViewBindings.findChildViewById(rootView, id);
      if (placeWithoutWarningsName == null) {
        break missingId;
      }

      id = R.id.progress;
      // This is the last of the twelve lookups. Reordering these blocks changes which id is
      // reported when several views are missing at once.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This is reached only after every lookup has succeeded. The root cast assumes the layout's
      // top element is a LinearLayout.
      return new ItemCurrentLocationBinding((LinearLayout) rootView, error,
          errorLocationServicesOff, errorLocationServicesOffTitle, errorNoLocation,
          errorNoLocationTitle, errorPermissionDenied, errorPermissionDeniedTitle, loaded,
          placeRegion, placeWithWarningsName, placeWithoutWarningsName, progress);
    }
    // Example: suppose error, error_location_services_off and its title are all found but
    // error_no_location is missing. Then id equals R.id.error_no_location here, and the message
    // ends with its "package:id/error_no_location" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
