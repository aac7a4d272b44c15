/*
 * Binds layout/activity_ski_review.xml: toolbar, a choose label, the review list, an info label, a
 * send button, a general and a network error panel, a progress panel and the bottom navigation.
 * The constructor finds all nine through RequiredViews.need, in field order, and throws for the
 * first id it cannot find. Included layouts are wrapped in their own binding classes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.BottomNavigationBinding;
import app.ui.binding.PaymentLoadingBinding;
import app.ui.binding.ToolbarBinding;
import se.braleria.weatherapp.R;

/** View binding of layout/activity_ski_review.xml. */
public final class ActivitySkiReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView skiReviewLabelChoose;

  @NonNull
  public final RecyclerView skiReviewRecycler;

  @NonNull
  public final TextView skiReviewLabelInfo;

  @NonNull
  public final Button skiReviewButtonSend;

  @NonNull
  public final WebViewErrorBinding skiReviewError;

  @NonNull
  public final WebViewErrorBinding skiReviewErrorNetwork;

  @NonNull
  public final PaymentLoadingBinding skiReviewProgress;

  @NonNull
  public final BottomNavigationBinding skiReviewBottomNav;

  /**
   * The root arrives twice, once cast to LinearLayout for getRoot and once as a plain View for
   * lookups; bind passes the same object as both.
   */
  private ActivitySkiReviewBinding(@NonNull LinearLayout rootView, @NonNull View root) {
    this.rootView = rootView;
    this.toolbarLayout = ToolbarBinding.bind(RequiredViews.need(root, R.id.toolbar_layout));
    this.skiReviewLabelChoose = RequiredViews.need(root, R.id.ski_review_label_choose);
    this.skiReviewRecycler = RequiredViews.need(root, R.id.ski_review_recycler);
    this.skiReviewLabelInfo = RequiredViews.need(root, R.id.ski_review_label_info);
    this.skiReviewButtonSend = RequiredViews.need(root, R.id.ski_review_button_send);
    // Both error panels include the same layout and are bound with WebViewErrorBinding, which
    // looks for retry_button only under the panel it is given. Each panel therefore gets its own
    // retry button, and either one without it throws from that bind.
    this.skiReviewError = WebViewErrorBinding.bind(RequiredViews.need(root, R.id.ski_review_error));
    this.skiReviewErrorNetwork = WebViewErrorBinding.bind(RequiredViews.need(root, R.id.ski_review_error_network));
    this.skiReviewProgress = PaymentLoadingBinding.bind(RequiredViews.need(root, R.id.ski_review_progress));
    this.skiReviewBottomNav = BottomNavigationBinding.bind(RequiredViews.need(root, R.id.ski_review_bottom_nav));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkiReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkiReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ski_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkiReviewBinding bind(@NonNull View rootView) {
    // The cast to LinearLayout runs before any lookup, so a root of the wrong type throws
    // ClassCastException first.
    return new ActivitySkiReviewBinding((LinearLayout) rootView, rootView);
  }
}
