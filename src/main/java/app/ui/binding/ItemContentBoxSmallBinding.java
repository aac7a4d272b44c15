/*
 * Gives typed access to the widgets of the small content box item. Its ConstraintLayout root holds
 * an image, headline and sub-headline texts, an ad mark and ad text, an arrow, a button, a barrier
 * and a text container. inflate builds the layout without attaching it, optionally adds it to the
 * parent, and delegates to bind. bind resolves each child by id and throws a NullPointerException
 * naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemContentBoxSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView smallAdMark;

  @NonNull
  public final TextView smallAdText;

  @NonNull
  public final ImageView smallArrow;

  /**
   * The Barrier is a ConstraintLayout helper rather than a drawn widget, but it is still required,
   * so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Barrier smallBarrier;

  @NonNull
  public final Button smallButton;

  @NonNull
  public final TextView smallHeadline;

  @NonNull
  public final ImageView smallImage;

  /**
   * smallRoot refers to the same object as rootView, exposed as a public field alongside the
   * children.
   */
  @NonNull
  public final ConstraintLayout smallRoot;

  @NonNull
  public final TextView smallSubHeadline;

  @NonNull
  public final LinearLayout smallTextLayout;

  private ItemContentBoxSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView smallAdMark, @NonNull TextView smallAdText, @NonNull ImageView smallArrow,
      @NonNull Barrier smallBarrier, @NonNull Button smallButton, @NonNull TextView smallHeadline,
      @NonNull ImageView smallImage, @NonNull ConstraintLayout smallRoot,
      @NonNull TextView smallSubHeadline, @NonNull LinearLayout smallTextLayout) {
    this.rootView = rootView;
    this.smallAdMark = smallAdMark;
    this.smallAdText = smallAdText;
    this.smallArrow = smallArrow;
    this.smallBarrier = smallBarrier;
    this.smallButton = smallButton;
    this.smallHeadline = smallHeadline;
    this.smallImage = smallImage;
    this.smallRoot = smallRoot;
    this.smallSubHeadline = smallSubHeadline;
    this.smallTextLayout = smallTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentBoxSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachment happens separately below.
    View root = inflater.inflate(R.layout.item_content_box_small, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentBoxSmallBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the exception after the block names exactly the view that was
    // not found.
    int id;
    missingId: {
      // Children are checked in a fixed order; if both the ad mark and the button are missing,
      // only content_box_small_ad_mark is reported.
      id = R.id.content_box_small_ad_mark;
      ImageView smallAdMark = ViewBindings.findChildViewById(rootView, id);
      if (smallAdMark == null) {
        break missingId;
      }

      id = R.id.content_box_small_ad_text;
      TextView smallAdText = ViewBindings.findChildViewById(rootView, id);
      if (smallAdText == null) {
        break missingId;
      }

      id = R.id.content_box_small_arrow;
      ImageView smallArrow = ViewBindings.findChildViewById(rootView, id);
      if (smallArrow == null) {
        break missingId;
      }

      id = R.id.content_box_small_barrier;
      Barrier smallBarrier = ViewBindings.findChildViewById(rootView, id);
      if (smallBarrier == null) {
        break missingId;
      }

      id = R.id.content_box_small_button;
      Button smallButton = ViewBindings.findChildViewById(rootView, id);
      if (smallButton == null) {
        break missingId;
      }

      id = R.id.content_box_small_headline;
      TextView smallHeadline = ViewBindings.findChildViewById(rootView, id);
      if (smallHeadline == null) {
        break missingId;
      }

      id = R.id.content_box_small_image;
      ImageView smallImage = ViewBindings.findChildViewById(rootView, id);
      if (smallImage == null) {
        break missingId;
      }

      // The root is not searched for but cast directly, so this step never breaks out. A root that
      // is not a ConstraintLayout throws ClassCastException here instead of the
      // NullPointerException used for missing children.
      ConstraintLayout smallRoot = (ConstraintLayout) rootView;

      id = R.id.content_box_small_sub_headline;
      TextView smallSubHeadline = ViewBindings.findChildViewById(rootView, id);
      if (smallSubHeadline == null) {
        break missingId;
      }

      id = R.id.content_box_small_text_layout;
      LinearLayout smallTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallTextLayout == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; that cast and smallRoot yield the same
      // object.
      return new ItemContentBoxSmallBinding((ConstraintLayout) rootView, smallAdMark, smallAdText,
          smallArrow, smallBarrier, smallButton, smallHeadline, smallImage, smallRoot,
          smallSubHeadline, smallTextLayout);
    }
    // getResourceName supplies the readable package:type/name form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
