/*
 * Wraps item_warnings_details_summary, a ConstraintLayout with an icon and title, subtitle and
 * summary texts. inflate creates the tree detached, optionally attaches it and calls bind, which
 * looks up the four ids in a fixed order and throws NullPointerException naming the first absent
 * one.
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

public final class WarningsDetailsSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningSubtitle;

  @NonNull
  public final TextView warningSummary;

  @NonNull
  public final TextView warningTitle;

  private WarningsDetailsSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView warningIcon, @NonNull TextView warningSubtitle,
      @NonNull TextView warningSummary, @NonNull TextView warningTitle) {
    this.rootView = rootView;
    this.warningIcon = warningIcon;
    this.warningSubtitle = warningSubtitle;
    this.warningSummary = warningSummary;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningsDetailsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_warnings_details_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningsDetailsSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error.
    int id;
    // Each step sets id before searching, so a break carries the failed id. Example: if
    // warning_summary is absent, the icon and subtitle checks pass and the error names
    // warning_summary, while warning_title is never searched.
    missingId: {
      // The icon is found under R.id.waring_icon, which differs from the field name warningIcon;
      // the layout must define exactly this id or bind throws naming it.
      id = R.id.waring_icon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warning_subtitle;
      TextView warningSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (warningSubtitle == null) {
        break missingId;
      }

      id = R.id.warning_summary;
      TextView warningSummary = ViewBindings.findChildViewById(rootView, id);
      if (warningSummary == null) {
        break missingId;
      }

      id = R.id.warning_title;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      return new WarningsDetailsSummaryBinding((ConstraintLayout) rootView, warningIcon,
          warningSubtitle, warningSummary, warningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
