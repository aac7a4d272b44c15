/*
 * Binds the LinearLayout-rooted list item from R.layout.item_swim_index_place to its place name,
 * description and icon, weather icon, temperature and container, divider and chevron. inflate
 * builds the view tree and hands it to bind. bind looks up each required child by id and either
 * builds the binding or throws a NullPointerException naming the missing id. The fields are final,
 * so each binding stays tied to the view tree it was built from, and callers reach the top view
 * through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemSwimIndexPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final ConstraintLayout placeContainer;

  @NonNull
  public final TextView placeDescription;

  @NonNull
  public final View placeDivider;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final LinearLayout weatherInfo;

  @NonNull
  public final TextView weatherTemp;

  private ItemSwimIndexPlaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevronRight,
      @NonNull ConstraintLayout placeContainer, @NonNull TextView placeDescription,
      @NonNull View placeDivider, @NonNull ImageView placeIcon, @NonNull TextView placeName,
      @NonNull ImageView weatherIcon, @NonNull LinearLayout weatherInfo,
      @NonNull TextView weatherTemp) {
    this.rootView = rootView;
    this.chevronRight = chevronRight;
    this.placeContainer = placeContainer;
    this.placeDescription = placeDescription;
    this.placeDivider = placeDivider;
    this.placeIcon = placeIcon;
    this.placeName = placeName;
    this.weatherIcon = weatherIcon;
    this.weatherInfo = weatherInfo;
    this.weatherTemp = weatherTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so a non-null parent only supplies layout parameters, then
   * adds the view itself when asked; a true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ItemSwimIndexPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_swim_index_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwimIndexPlaceBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the id that failed and the
    // message below names the first missing view: if place_container is absent, chevron_right
    // passes and id is R.id.place_container.
    int id;
    missingId: {
      id = R.id.chevron_right;
      ImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      id = R.id.place_container;
      ConstraintLayout placeContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeContainer == null) {
        break missingId;
      }

      id = R.id.place_description;
      TextView placeDescription = ViewBindings.findChildViewById(rootView, id);
      if (placeDescription == null) {
        break missingId;
      }

      id = R.id.place_divider;
      View placeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placeDivider == null) {
        break missingId;
      }

      id = R.id.place_icon;
      ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weather_info;
      LinearLayout weatherInfo = ViewBindings.findChildViewById(rootView, id);
      if (weatherInfo == null) {
        break missingId;
      }

      id = R.id.weather_temp;
      TextView weatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTemp == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root itself to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ItemSwimIndexPlaceBinding((LinearLayout) rootView, chevronRight, placeContainer,
          placeDescription, placeDivider, placeIcon, placeName, weatherIcon, weatherInfo,
          weatherTemp);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
