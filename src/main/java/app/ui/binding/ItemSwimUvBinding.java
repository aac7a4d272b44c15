/*
 * Binds the swim UV item, a ConstraintLayout root with an icon, a label and a value text.
 * Instances come from inflate, which builds the layout and calls bind, or from bind on an existing
 * view. bind throws a NullPointerException naming the first of the three ids it cannot find.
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

public final class ItemSwimUvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView uvIcon;

  @NonNull
  public final TextView uvLabel;

  @NonNull
  public final TextView uvValue;

  private ItemSwimUvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView uvIcon,
      @NonNull TextView uvLabel, @NonNull TextView uvValue) {
    this.rootView = rootView;
    this.uvIcon = uvIcon;
    this.uvLabel = uvLabel;
    this.uvValue = uvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwimUvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout parameters but not attached by the
    // inflater.
    View root = inflater.inflate(R.layout.item_swim_uv, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwimUvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first, then label, then value; if the label and value are both
      // missing, item_swim_uv_label is reported.
      id = R.id.item_swim_uv_icon;
      ImageView uvIcon = ViewBindings.findChildViewById(rootView, id);
      if (uvIcon == null) {
        break missingId;
      }

      id = R.id.item_swim_uv_label;
      TextView uvLabel = ViewBindings.findChildViewById(rootView, id);
      if (uvLabel == null) {
        break missingId;
      }

      id = R.id.item_swim_uv_value;
      TextView uvValue = ViewBindings.findChildViewById(rootView, id);
      if (uvValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different type throws ClassCastException.
      return new ItemSwimUvBinding((ConstraintLayout) rootView, uvIcon, uvLabel, uvValue);
    }
    // Reached only on a break; the resource name of id forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
