/*
 * Binds one day-detail item rooted in a ConstraintLayout. It exposes the root a second time as
 * dayDetailsLayout, plus text labels, a constraint Group, a sun icon and nine sections wrapped in
 * their own binding types. inflate builds the tree and passes the root to bind. bind casts the
 * root first, then resolves fourteen child ids in a fixed order and calls each nested bind
 * directly after its view is found. The first missing id stops everything and is reported by
 * resource name.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;

public final class ItemDayDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout dayDetailsLayout;

  @NonNull
  public final TextView dayDetailsDescription;

  /**
   * A ConstraintLayout helper Group, looked up like any other child by its own id.
   */
  @NonNull
  public final Group dayDetailsGroup;

  @NonNull
  public final TextView dayDetailsMaxTemp;

  @NonNull
  public final TextView dayDetailsMinTemp;

  /**
   * This and the other nested binding fields are filled by calling that type's bind on the found
   * child view.
   */
  @NonNull
  public final MoonPhaseBinding dayDetailsMoonPhase;

  @NonNull
  public final ForecastDetailsNoSunBinding dayDetailsNoSun;

  @NonNull
  public final PrecipitationBinding dayDetailsPrecipitation;

  @NonNull
  public final PrecipitationProbabilityBinding dayDetailsPrecipitationProbability;

  @NonNull
  public final ForecastDetailsSunBinding dayDetailsSun;

  @NonNull
  public final ImageView dayDetailsSunIcon;

  @NonNull
  public final ThunderProbabilityBinding dayDetailsThunderProbability;

  @NonNull
  public final ForecastUvBinding dayDetailsUvStrength;

  @NonNull
  public final WindRowBinding dayDetailsWind;

  @NonNull
  public final WindGustBinding dayDetailsWindGust;

  /**
   * Takes the root twice, once as rootView and once as dayDetailsLayout; bind passes the same
   * reference to both.
   */
  private ItemDayDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dayDetailsLayout, @NonNull TextView dayDetailsDescription,
      @NonNull Group dayDetailsGroup, @NonNull TextView dayDetailsMaxTemp,
      @NonNull TextView dayDetailsMinTemp, @NonNull MoonPhaseBinding dayDetailsMoonPhase,
      @NonNull ForecastDetailsNoSunBinding dayDetailsNoSun,
      @NonNull PrecipitationBinding dayDetailsPrecipitation,
      @NonNull PrecipitationProbabilityBinding dayDetailsPrecipitationProbability,
      @NonNull ForecastDetailsSunBinding dayDetailsSun, @NonNull ImageView dayDetailsSunIcon,
      @NonNull ThunderProbabilityBinding dayDetailsThunderProbability,
      @NonNull ForecastUvBinding dayDetailsUvStrength, @NonNull WindRowBinding dayDetailsWind,
      @NonNull WindGustBinding dayDetailsWindGust) {
    this.rootView = rootView;
    this.dayDetailsLayout = dayDetailsLayout;
    this.dayDetailsDescription = dayDetailsDescription;
    this.dayDetailsGroup = dayDetailsGroup;
    this.dayDetailsMaxTemp = dayDetailsMaxTemp;
    this.dayDetailsMinTemp = dayDetailsMinTemp;
    this.dayDetailsMoonPhase = dayDetailsMoonPhase;
    this.dayDetailsNoSun = dayDetailsNoSun;
    this.dayDetailsPrecipitation = dayDetailsPrecipitation;
    this.dayDetailsPrecipitationProbability = dayDetailsPrecipitationProbability;
    this.dayDetailsSun = dayDetailsSun;
    this.dayDetailsSunIcon = dayDetailsSunIcon;
    this.dayDetailsThunderProbability = dayDetailsThunderProbability;
    this.dayDetailsUvStrength = dayDetailsUvStrength;
    this.dayDetailsWind = dayDetailsWind;
    this.dayDetailsWindGust = dayDetailsWindGust;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and the view is attached afterwards by addView.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_day_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the child lookups, this cast runs before any id is checked. A root that is not a
      // ConstraintLayout throws ClassCastException before any missing-view message can appear.
      ConstraintLayout dayDetailsLayout = (ConstraintLayout) rootView;

      id = R.id.day_details_description;
      // If day_details_description is missing, the block is left here and no other id is examined.
      TextView dayDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsDescription == null) {
        break missingId;
      }

      id = R.id.day_details_group;
      Group dayDetailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsGroup == null) {
        break missingId;
      }

      id = R.id.day_details_max_temp;
      TextView dayDetailsMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsMaxTemp == null) {
        break missingId;
      }

      id = R.id.day_details_min_temp;
      TextView dayDetailsMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsMinTemp == null) {
        break missingId;
      }

      id = R.id.day_details_moon_phase;
      View dayDetailsMoonPhase = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsMoonPhase == null) {
        break missingId;
      }
      // The nested bind runs before the next id is checked. If it throws, the later sections are
      // never looked up.
      MoonPhaseBinding binding_dayDetailsMoonPhase = MoonPhaseBinding.bind(dayDetailsMoonPhase);

      id = R.id.day_details_no_sun;
      View dayDetailsNoSun = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsNoSun == null) {
        break missingId;
      }
      ForecastDetailsNoSunBinding binding_dayDetailsNoSun = ForecastDetailsNoSunBinding.bind(dayDetailsNoSun);

      id = R.id.day_details_precipitation;
      View dayDetailsPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsPrecipitation == null) {
        break missingId;
      }
      PrecipitationBinding binding_dayDetailsPrecipitation = PrecipitationBinding.bind(dayDetailsPrecipitation);

      id = R.id.day_details_precipitation_probability;
      View dayDetailsPrecipitationProbability = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsPrecipitationProbability == null) {
        break missingId;
      }
      PrecipitationProbabilityBinding binding_dayDetailsPrecipitationProbability = PrecipitationProbabilityBinding.bind(dayDetailsPrecipitationProbability);

      id = R.id.day_details_sun;
      View dayDetailsSun = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsSun == null) {
        break missingId;
      }
      ForecastDetailsSunBinding binding_dayDetailsSun = ForecastDetailsSunBinding.bind(dayDetailsSun);

      id = R.id.day_details_sun_icon;
      // Assigned as ImageView, so a view with this id of another type throws ClassCastException
      // instead of the missing-view error.
      ImageView dayDetailsSunIcon = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsSunIcon == null) {
        break missingId;
      }

      id = R.id.day_details_thunder_probability;
      View dayDetailsThunderProbability = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsThunderProbability == null) {
        break missingId;
      }
      ThunderProbabilityBinding binding_dayDetailsThunderProbability = ThunderProbabilityBinding.bind(dayDetailsThunderProbability);

      id = R.id.day_details_uv_strength;
      View dayDetailsUvStrength = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsUvStrength == null) {
        break missingId;
      }
      ForecastUvBinding binding_dayDetailsUvStrength = ForecastUvBinding.bind(dayDetailsUvStrength);

      id = R.id.day_details_wind;
      View dayDetailsWind = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsWind == null) {
        break missingId;
      }
      WindRowBinding binding_dayDetailsWind = WindRowBinding.bind(dayDetailsWind);

      id = R.id.day_details_wind_gust;
      View dayDetailsWindGust = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsWindGust == null) {
        break missingId;
      }
      WindGustBinding binding_dayDetailsWindGust = WindGustBinding.bind(dayDetailsWindGust);

      // The root is cast again here. That second cast cannot fail, because the same cast already
      // succeeded at the top of the block.
      return new ItemDayDetailsBinding((ConstraintLayout) rootView, dayDetailsLayout,
          dayDetailsDescription, dayDetailsGroup, dayDetailsMaxTemp, dayDetailsMinTemp,
          binding_dayDetailsMoonPhase, binding_dayDetailsNoSun, binding_dayDetailsPrecipitation,
          binding_dayDetailsPrecipitationProbability, binding_dayDetailsSun, dayDetailsSunIcon,
          binding_dayDetailsThunderProbability, binding_dayDetailsUvStrength, binding_dayDetailsWind,
          binding_dayDetailsWindGust);
    }
    // For example, with only the wind gust view absent, all thirteen earlier lookups succeed and
    // their nested binds run. id then holds day_details_wind_gust, whose full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
