/*
 * Binds a list row with a ConstraintLayout root that holds seventeen required children: name
 * texts, a date, three depth groups, dividers, a favourite heart and a Barrier. inflate creates
 * the row and passes it to bind. bind finds every child by id in a fixed order and stops at the
 * first absent one. It then throws with that id's resource name, or passes all seventeen to the
 * constructor. No child is optional, so removing any of these ids from the layout makes every bind
 * of this row throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.favourites.view.FavouriteHeartView;

public final class SkiSnowInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under item_ski_snow_info_alternative_name; like every field here it is non-null once
   * bind returns.
   */
  @NonNull
  public final TextView alternativeName;

  @NonNull
  public final TextView date;

  /**
   * The first of three depth groups; each group (new, slopes, terrain) binds a TextView, an
   * ImageView and another TextView, in that order.
   */
  @NonNull
  public final TextView depthNew;

  @NonNull
  public final ImageView depthNewIcon;

  @NonNull
  public final TextView depthNewText;

  @NonNull
  public final TextView depthSlopes;

  @NonNull
  public final ImageView depthSlopesIcon;

  @NonNull
  public final TextView depthSlopesText;

  @NonNull
  public final TextView depthTerrain;

  @NonNull
  public final ImageView depthTerrainIcon;

  @NonNull
  public final TextView depthTerrainText;

  /**
   * The dividers are typed as plain View, so any view class under these ids passes; only absence
   * makes them fail.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dividerBottom;

  /**
   * A custom view from the favourites package; a different class under this id throws
   * ClassCastException on assignment, not the missing-id exception.
   */
  @NonNull
  public final FavouriteHeartView favouriteHeart;

  @NonNull
  public final TextView name;

  /**
   * A ConstraintLayout helper found by id like the others, so it must exist in the layout too.
   */
  @NonNull
  public final Barrier snowInfoBarrier;

  /**
   * Only stores references. Parameter order matches both the field order and the call in bind, so
   * adding a view means changing all three in step.
   */
  private SkiSnowInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alternativeName, @NonNull TextView date, @NonNull TextView depthNew,
      @NonNull ImageView depthNewIcon, @NonNull TextView depthNewText,
      @NonNull TextView depthSlopes, @NonNull ImageView depthSlopesIcon,
      @NonNull TextView depthSlopesText, @NonNull TextView depthTerrain,
      @NonNull ImageView depthTerrainIcon, @NonNull TextView depthTerrainText,
      @NonNull View divider1, @NonNull View divider2, @NonNull View dividerBottom,
      @NonNull FavouriteHeartView favouriteHeart, @NonNull TextView name,
      @NonNull Barrier snowInfoBarrier) {
    this.rootView = rootView;
    this.alternativeName = alternativeName;
    this.date = date;
    this.depthNew = depthNew;
    this.depthNewIcon = depthNewIcon;
    this.depthNewText = depthNewText;
    this.depthSlopes = depthSlopes;
    this.depthSlopesIcon = depthSlopesIcon;
    this.depthSlopesText = depthSlopesText;
    this.depthTerrain = depthTerrain;
    this.depthTerrainIcon = depthTerrainIcon;
    this.depthTerrainText = depthTerrainText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerBottom = dividerBottom;
    this.favouriteHeart = favouriteHeart;
    this.name = name;
    this.snowInfoBarrier = snowInfoBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkiSnowInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; attaching happens below and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_ski_snow_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkiSnowInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Seventeen lookups follow, each reusing id. The first null ends the block, so only one id is
    // reported even when several views are missing.
    missingId: {
      id = R.id.item_ski_snow_info_alternative_name;
      TextView alternativeName = ViewBindings.findChildViewById(rootView, id);
      if (alternativeName == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_new;
      TextView depthNew = ViewBindings.findChildViewById(rootView, id);
      if (depthNew == null) {
        break missingId;
      }

      // Each lookup assigns to a typed local, so the generic result is cast to ImageView here; a
      // TextView under this id would throw ClassCastException.
      id = R.id.item_ski_snow_info_depth_new_iv;
      ImageView depthNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (depthNewIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_new_text;
      TextView depthNewText = ViewBindings.findChildViewById(rootView, id);
      if (depthNewText == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_slopes;
      TextView depthSlopes = ViewBindings.findChildViewById(rootView, id);
      if (depthSlopes == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_slopes_iv;
      ImageView depthSlopesIcon = ViewBindings.findChildViewById(rootView, id);
      if (depthSlopesIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_slopes_text;
      TextView depthSlopesText = ViewBindings.findChildViewById(rootView, id);
      if (depthSlopesText == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_terrain;
      TextView depthTerrain = ViewBindings.findChildViewById(rootView, id);
      if (depthTerrain == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_terrain_iv;
      ImageView depthTerrainIcon = ViewBindings.findChildViewById(rootView, id);
      if (depthTerrainIcon == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_depth_terrain_text;
      TextView depthTerrainText = ViewBindings.findChildViewById(rootView, id);
      if (depthTerrainText == null) {
        break missingId;
      }

      // All three divider lookups accept any View, so only a missing id can stop them.
      id = R.id.item_ski_snow_info_div_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_div_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.item_ski_snow_info_div_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The only custom view class in the row; its lookup is checked like the rest.
      id = R.id.item_ski_snow_info_fav_heart;
      FavouriteHeartView favouriteHeart = ViewBindings.findChildViewById(rootView, id);
      if (favouriteHeart == null) {
        break missingId;
      }

      // If both name and the barrier are missing, the check here breaks first and the barrier's
      // absence goes unreported.
      id = R.id.item_ski_snow_info_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The last lookup; once it passes, every required child is known to be non-null.
      id = R.id.ski_snow_info_barrier;
      Barrier snowInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (snowInfoBarrier == null) {
        break missingId;
      }

      // All seventeen children are passed in field order; the root cast expects a
      // ConstraintLayout.
      return new SkiSnowInfoItemBinding((ConstraintLayout) rootView, alternativeName, date,
          depthNew, depthNewIcon, depthNewText, depthSlopes, depthSlopesIcon, depthSlopesText,
          depthTerrain, depthTerrainIcon, depthTerrainText, divider1, divider2, dividerBottom,
          favouriteHeart, name, snowInfoBarrier);
    }
    // For example, a missing item_ski_snow_info_date leaves id holding that value, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
