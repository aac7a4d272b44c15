/*
 * Holds typed references to the views of an ad content card: a mark and label, a headline, a body,
 * an image and a guideline. inflate creates the card from its layout and passes the root to bind.
 * bind resolves six children by id in order, stops at the first one absent and reports its
 * resource name in a NullPointerException. The root is exposed twice, through getRoot and as
 * itemAdContentDisplay, and both refer to the same ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class AdContentDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adMark;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView body;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView; bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout itemAdContentDisplay;

  private AdContentDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adMark,
      @NonNull TextView adText, @NonNull TextView body, @NonNull Guideline guide,
      @NonNull TextView headline, @NonNull ImageView image,
      @NonNull ConstraintLayout itemAdContentDisplay) {
    this.rootView = rootView;
    this.adMark = adMark;
    this.adText = adText;
    this.body = body;
    this.guide = guide;
    this.headline = headline;
    this.image = image;
    this.itemAdContentDisplay = itemAdContentDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; the root is attached afterwards and
    // only on request, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_ad_content_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: ad mark, ad text, body, guide, headline, image. If body and image
   * are both missing, the message names body, because it is checked first.
   */
  @NonNull
  public static AdContentDisplayBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.ad_content_display_ad_mark;
      ImageView adMark = ViewBindings.findChildViewById(rootView, id);
      if (adMark == null) {
        break missingId;
      }

      id = R.id.ad_content_display_ad_text;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.ad_content_display_body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.ad_content_display_guide;
      // A Guideline is a View, so it is found like any other child even though it draws nothing.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.ad_content_display_headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.ad_content_display_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed, so a root of the wrong class shows up
      // as ClassCastException, not as a missing-view error.
      ConstraintLayout itemAdContentDisplay = (ConstraintLayout) rootView;

      return new AdContentDisplayBinding((ConstraintLayout) rootView, adMark, adText, body, guide,
          headline, image, itemAdContentDisplay);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
