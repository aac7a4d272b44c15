/*
 * Connects the item_brandmetrics_questionnaire layout to typed fields. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child by id, wraps the two divider
 * children in their own bindings, and stores everything in a holder whose fields never change. The
 * root ConstraintLayout is exposed twice, once through getRoot and once as layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class BrandmetricsQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the first divider child, so that divider's own children are
   * reached through it rather than through this class.
   */
  @NonNull
  public final ItemDividerSolid1Binding brandmetricsFirstDiv;

  @NonNull
  public final DividerSolid16Binding brandmetricsSecondDiv;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout layout;

  private BrandmetricsQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemDividerSolid1Binding brandmetricsFirstDiv,
      @NonNull DividerSolid16Binding brandmetricsSecondDiv, @NonNull WebView webView,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.brandmetricsFirstDiv = brandmetricsFirstDiv;
    this.brandmetricsSecondDiv = brandmetricsSecondDiv;
    this.webView = webView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandmetricsQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params and keeps root as the layout's
    // own root. With true the inflater would return parent instead, and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.item_brandmetrics_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandmetricsQuestionnaireBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id so the error can name it.
    int id;
    // Checks run in field order. The first absent id stops the block, so later children are never
    // looked up and only that id is reported.
    missingId: {
      id = R.id.brandmetrics_div_0;
      View brandmetricsFirstDiv = ViewBindings.findChildViewById(rootView, id);
      if (brandmetricsFirstDiv == null) {
        break missingId;
      }
      ItemDividerSolid1Binding binding_brandmetricsFirstDiv = ItemDividerSolid1Binding.bind(brandmetricsFirstDiv);

      id = R.id.brandmetrics_div_1;
      View brandmetricsSecondDiv = ViewBindings.findChildViewById(rootView, id);
      if (brandmetricsSecondDiv == null) {
        break missingId;
      }
      DividerSolid16Binding binding_brandmetricsSecondDiv = DividerSolid16Binding.bind(brandmetricsSecondDiv);

      id = R.id.brandmetrics_web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new BrandmetricsQuestionnaireBinding((ConstraintLayout) rootView,
          binding_brandmetricsFirstDiv, binding_brandmetricsSecondDiv, webView, layout);
    }
    // getResourceName turns the numeric id into the form package:id/name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
