/*
 * Binds the footer of the more list: a ConstraintLayout root holding two image views, three text
 * views and a spacer view. inflate loads the layout and passes its root to bind. bind checks six
 * ids in order and builds the binding only if all of them resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemMoreFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreCloud;

  /**
   * Typed as plain View, so the lookup accepts any view type under more_cloud_extra_space.
   */
  @NonNull
  public final View moreCloudExtraSpace;

  /**
   * The field name does not follow its resource id, which is looked up in bind, so search the
   * layout by that id rather than by the field name.
   */
  @NonNull
  public final ImageView moreBrandLogo;

  @NonNull
  public final TextView moreLegalText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView moreVersionText;

  /**
   * Four of the parameters are views and text views, and those of the same type can be swapped in
   * bind's call without any compile error.
   */
  private ItemMoreFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moreCloud,
      @NonNull View moreCloudExtraSpace, @NonNull ImageView moreBrandLogo,
      @NonNull TextView moreLegalText, @NonNull TextView moreText,
      @NonNull TextView moreVersionText) {
    this.rootView = rootView;
    this.moreCloud = moreCloud;
    this.moreCloudExtraSpace = moreCloudExtraSpace;
    this.moreBrandLogo = moreBrandLogo;
    this.moreLegalText = moreLegalText;
    this.moreText = moreText;
    this.moreVersionText = moreVersionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root; the view is attached only in the next
    // step, if requested.
    View root = inflater.inflate(R.layout.item_more_footer, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // A break from this block skips the return and leads to the exception below.
    missingId: {
      id = R.id.more_cloud;
      ImageView moreCloud = ViewBindings.findChildViewById(rootView, id);
      if (moreCloud == null) {
        break missingId;
      }

      id = R.id.more_cloud_extra_space;
      View moreCloudExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (moreCloudExtraSpace == null) {
        break missingId;
      }

      // Lookup order fixes which id is reported: if more_cloud_extra_space and this id are both
      // missing, only more_cloud_extra_space is named.
      id = R.id.more_klart_logo;
      ImageView moreBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (moreBrandLogo == null) {
        break missingId;
      }

      id = R.id.more_legal_text;
      TextView moreLegalText = ViewBindings.findChildViewById(rootView, id);
      if (moreLegalText == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.more_version_text;
      TextView moreVersionText = ViewBindings.findChildViewById(rootView, id);
      if (moreVersionText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemMoreFooterBinding((ConstraintLayout) rootView, moreCloud, moreCloudExtraSpace,
          moreBrandLogo, moreLegalText, moreText, moreVersionText);
    }
    // Example: with every id present but more_version_text, id holds R.id.more_version_text here
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
