/*
 * Binds a show-all row with an index text view and a chevron image on a ConstraintLayout root.
 * inflate creates the row. bind resolves indexText, then waring_chevron, and returns only when
 * both exist. Otherwise it throws a NullPointerException that names the first missing id.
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

public final class WarningsDetailsShowAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final ImageView chevron;

  private WarningsDetailsShowAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView indexText, @NonNull ImageView chevron) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.chevron = chevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningsDetailsShowAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the row itself as the root passed to bind; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_warnings_details_show_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningsDetailsShowAllBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names indexText.
      id = R.id.indexText;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.waring_chevron;
      // Found under waring_chevron but exposed as chevron.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after both lookups pass.
      return new WarningsDetailsShowAllBinding((ConstraintLayout) rootView, indexText, chevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
