/*
 * Binds a warnings index item, a ConstraintLayout holding an index TextView and a chevron
 * ImageView. inflate creates the item and passes it to bind, which finds the two children in
 * order. The first child that is missing is named in a NullPointerException.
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

public final class WarningsIndexBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final ImageView warningChevron;

  private WarningsIndexBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView indexText,
      @NonNull ImageView warningChevron) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.warningChevron = warningChevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningsIndexBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_warnings_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningsIndexBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The text is searched first, so a layout missing both children reports indexText. The chevron
    // lookup runs only after the text has been found.
    missingId: {
      id = R.id.indexText;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      // The chevron field is filled from the waring_chevron resource id. That id is what must
      // exist in the layout, and it is the name a failure here reports.
      id = R.id.waring_chevron;
      ImageView warningChevron = ViewBindings.findChildViewById(rootView, id);
      if (warningChevron == null) {
        break missingId;
      }

      return new WarningsIndexBinding2((ConstraintLayout) rootView, indexText, warningChevron);
    }
    // The name comes from the id that was current at the break, either indexText or
    // waring_chevron, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
