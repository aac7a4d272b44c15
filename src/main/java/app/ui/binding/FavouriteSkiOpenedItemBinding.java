/*
 * Gives typed access to the seventeen views of the item_favourite_ski_opened layout, including
 * five ConstraintLayout Group helpers and a nested binding for the forecast area. inflate builds
 * the tree and hands it to bind, which checks each view in the alphabetical order of its field
 * name. bind stops at the first view it cannot find and throws with that view's resource name. A
 * returned instance is therefore fully populated, and its root is the ConstraintLayout the tree
 * was inflated into.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FavouriteSkiOpenedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group has no content of its own; changing its visibility shows or hides all the views it
   * references as one unit. The same holds for the other Group fields here.
   */
  @NonNull
  public final Group arrowGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView error;

  @NonNull
  public final Group errorGroup;

  /**
   * Holds a binding, not a View. Its root is the view with id
   * favourite_ski_opened_forecast_container, and its children are reached through that binding's
   * own fields.
   */
  @NonNull
  public final SkiSnowInfoItemBinding forecastContainer;

  @NonNull
  public final Group headerContentGroup;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView place;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Group rearrangeGroup;

  @NonNull
  public final ImageView rearrangeIcon;

  @NonNull
  public final View rearrangeShade;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView region;

  @NonNull
  public final ImageView shapeIcon;

  @NonNull
  public final Group subContentGroup;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private FavouriteSkiOpenedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group arrowGroup, @NonNull View divider, @NonNull TextView edit,
      @NonNull TextView error, @NonNull Group errorGroup,
      @NonNull SkiSnowInfoItemBinding forecastContainer, @NonNull Group headerContentGroup,
      @NonNull ImageView icon, @NonNull TextView place, @NonNull ProgressBar progress,
      @NonNull Group rearrangeGroup, @NonNull ImageView rearrangeIcon, @NonNull View rearrangeShade,
      @NonNull ImageView refreshIcon, @NonNull TextView region, @NonNull ImageView shapeIcon,
      @NonNull Group subContentGroup) {
    this.rootView = rootView;
    this.arrowGroup = arrowGroup;
    this.divider = divider;
    this.edit = edit;
    this.error = error;
    this.errorGroup = errorGroup;
    this.forecastContainer = forecastContainer;
    this.headerContentGroup = headerContentGroup;
    this.icon = icon;
    this.place = place;
    this.progress = progress;
    this.rearrangeGroup = rearrangeGroup;
    this.rearrangeIcon = rearrangeIcon;
    this.rearrangeShade = rearrangeShade;
    this.refreshIcon = refreshIcon;
    this.region = region;
    this.shapeIcon = shapeIcon;
    this.subContentGroup = subContentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteSkiOpenedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the item root and not the parent;
    // the parent is still used for layout parameters, and the view is added to it afterwards only
    // on request.
    View root = inflater.inflate(R.layout.item_favourite_ski_opened, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteSkiOpenedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break reports exactly the view that
    // failed. Because the order is fixed, when both the error text and the region are absent, only
    // the error text's id appears in the message.
    missingId: {
      id = R.id.favourite_ski_opened_arrow_group;
      Group arrowGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_div_1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_forecast_container;
      // Looked up as a plain View because it is not stored directly; it is handed to the nested
      // binding's bind, which works on that subtree.
      View forecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (forecastContainer == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining views of this layout are
      // checked, so it is created even when a later lookup fails and the whole bind throws.
      SkiSnowInfoItemBinding binding_forecastContainer = SkiSnowInfoItemBinding.bind(forecastContainer);

      id = R.id.favourite_ski_opened_header_content_group;
      Group headerContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerContentGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_rearrange_group;
      Group rearrangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeGroup == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_rearrange_icon;
      ImageView rearrangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_rearrange_shade;
      View rearrangeShade = ViewBindings.findChildViewById(rootView, id);
      if (rearrangeShade == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_shape_icon;
      ImageView shapeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeIcon == null) {
        break missingId;
      }

      id = R.id.favourite_ski_opened_sub_content_group;
      Group subContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (subContentGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FavouriteSkiOpenedItemBinding((ConstraintLayout) rootView, arrowGroup, divider,
          edit, error, errorGroup, binding_forecastContainer, headerContentGroup, icon, place,
          progress, rearrangeGroup, rearrangeIcon, rearrangeShade, refreshIcon, region, shapeIcon,
          subContentGroup);
    }
    // Turns the numeric id left by the failed step into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
