/*
 * Binds the item_graph_hour layout by resolving ten required children of a ConstraintLayout root
 * and keeping them in public final fields. inflate creates the tree, optionally adds it to a
 * parent and calls bind. bind performs the lookups in a fixed order and throws on the first one
 * that returns null, naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class GraphHourItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final TextView hourText;

  /**
   * nightGradient and precipitationBar are typed as plain View, so their layout elements may be
   * any view class.
   */
  @NonNull
  public final View nightGradient;

  @NonNull
  public final View precipitationBar;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting it
   * here can show or hide several views together; the layout decides which ones.
   */
  @NonNull
  public final Group precipitationGroup;

  @NonNull
  public final ImageView precipitationIcon;

  @NonNull
  public final TextView precipitationText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final ImageView windIcon;

  private GraphHourItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dataLayout, @NonNull TextView hourText, @NonNull View nightGradient,
      @NonNull View precipitationBar, @NonNull Group precipitationGroup,
      @NonNull ImageView precipitationIcon, @NonNull TextView precipitationText,
      @NonNull TextView temperatureText, @NonNull ImageView weatherIcon,
      @NonNull ImageView windIcon) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.hourText = hourText;
    this.nightGradient = nightGradient;
    this.precipitationBar = precipitationBar;
    this.precipitationGroup = precipitationGroup;
    this.precipitationIcon = precipitationIcon;
    this.precipitationText = precipitationText;
    this.temperatureText = temperatureText;
    this.weatherIcon = weatherIcon;
    this.windIcon = windIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When a parent is given, it only provides layout parameters during inflation. The tree is added
   * with addView afterwards, and only if attachToParent is true, in which case the parent must not
   * be null.
   */
  @NonNull
  public static GraphHourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_graph_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphHourItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the ID in id before the lookup, so a break leaves id pointing at the view
      // that was not found.
      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.hourText;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.nightGradient;
      View nightGradient = ViewBindings.findChildViewById(rootView, id);
      if (nightGradient == null) {
        break missingId;
      }

      id = R.id.precipitationBar;
      View precipitationBar = ViewBindings.findChildViewById(rootView, id);
      if (precipitationBar == null) {
        break missingId;
      }

      id = R.id.precipitationGroup;
      // A Group is looked up like any other view because it is itself a View placed in the layout
      // tree.
      Group precipitationGroup = ViewBindings.findChildViewById(rootView, id);
      if (precipitationGroup == null) {
        break missingId;
      }

      id = R.id.precipitationIcon;
      ImageView precipitationIcon = ViewBindings.findChildViewById(rootView, id);
      if (precipitationIcon == null) {
        break missingId;
      }

      id = R.id.precipitationText;
      TextView precipitationText = ViewBindings.findChildViewById(rootView, id);
      if (precipitationText == null) {
        break missingId;
      }

      id = R.id.temperatureText;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.windIcon;
      ImageView windIcon = ViewBindings.findChildViewById(rootView, id);
      if (windIcon == null) {
        break missingId;
      }

      // Runs only after all ten lookups return non-null; rootView must be a ConstraintLayout for
      // the cast to succeed.
      return new GraphHourItemBinding((ConstraintLayout) rootView, dataLayout, hourText,
          nightGradient, precipitationBar, precipitationGroup, precipitationIcon,
          precipitationText, temperatureText, weatherIcon, windIcon);
    }
    // Example: if precipitationGroup is absent, the fifth step breaks with id set to
    // R.id.precipitationGroup, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
