package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class FooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copyrightLabel;

  @NonNull
  public final TextView updatedDate;

  /**
   * Aliases rootView; there is no separate child view behind this field.
   */
  @NonNull
  public final ConstraintLayout warningsDetailsFooter;

  private FooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyrightLabel,
      @NonNull TextView updatedDate, @NonNull ConstraintLayout warningsDetailsFooter) {
    this.rootView = rootView;
    this.copyrightLabel = copyrightLabel;
    this.updatedDate = updatedDate;
    this.warningsDetailsFooter = warningsDetailsFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.footer_copyright_label;
      TextView copyrightLabel = ViewBindings.findChildViewById(rootView, id);
      if (copyrightLabel == null) {
        break missingId;
      }

      id = R.id.footer_updated_date;
      TextView updatedDate = ViewBindings.findChildViewById(rootView, id);
      if (updatedDate == null) {
        break missingId;
      }

      // The cast happens only after both text views are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view error.
      ConstraintLayout warningsDetailsFooter = (ConstraintLayout) rootView;

      return new FooterBinding((ConstraintLayout) rootView, copyrightLabel, updatedDate,
          warningsDetailsFooter);
    }
    // id holds whichever of the two ids failed, for example footer_updated_date when only the date
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
