/*
 * Binds an existing weather combo view that has three provider views, dividers, an hour span text,
 * a group and a warning for the incomplete state, and a barrier. Unlike the item bindings, it
 * offers only bind and keeps the root as a plain View without any cast. The incomplete warning is
 * wrapped in its own ComboIncompleteBinding, while the three providers are custom views used
 * directly. The first id that is not found ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.ui.combo.view.WeatherComboProviderView;

public final class WeatherComboBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dividerHorizontal;

  @NonNull
  public final TextView hourSpan;

  /**
   * A ConstraintLayout Group sets the visibility of its referenced views together; it is still
   * required, so its id must exist even when nothing is incomplete.
   */
  @NonNull
  public final Group incompleteGroup;

  /**
   * Exposed as a nested binding; the raw view found under combo_incomplete_warning is reachable
   * only through it.
   */
  @NonNull
  public final ComboIncompleteBinding incompleteWarning;

  @NonNull
  public final WeatherComboProviderView provider1;

  @NonNull
  public final WeatherComboProviderView provider2;

  @NonNull
  public final WeatherComboProviderView provider3;

  @NonNull
  public final Barrier providersBarrier;

  private WeatherComboBinding2(@NonNull View rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View dividerHorizontal, @NonNull TextView hourSpan,
      @NonNull Group incompleteGroup, @NonNull ComboIncompleteBinding incompleteWarning,
      @NonNull WeatherComboProviderView provider1, @NonNull WeatherComboProviderView provider2,
      @NonNull WeatherComboProviderView provider3, @NonNull Barrier providersBarrier) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerHorizontal = dividerHorizontal;
    this.hourSpan = hourSpan;
    this.incompleteGroup = incompleteGroup;
    this.incompleteWarning = incompleteWarning;
    this.provider1 = provider1;
    this.provider2 = provider2;
    this.provider3 = provider3;
    this.providersBarrier = providersBarrier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherComboBinding2 bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it still holds the failing resource id after a
    // break.
    int id;
    missingId: {
      id = R.id.combo_day_div_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.combo_day_div_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.combo_day_div_horizontal;
      View dividerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (dividerHorizontal == null) {
        break missingId;
      }

      id = R.id.combo_hour_hour_span;
      TextView hourSpan = ViewBindings.findChildViewById(rootView, id);
      if (hourSpan == null) {
        break missingId;
      }

      id = R.id.combo_incomplete_group;
      Group incompleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (incompleteGroup == null) {
        break missingId;
      }

      id = R.id.combo_incomplete_warning;
      View incompleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (incompleteWarning == null) {
        break missingId;
      }
      // Any exception from ComboIncompleteBinding.bind propagates before the provider ids are
      // checked.
      ComboIncompleteBinding binding_incomplete_warning = ComboIncompleteBinding.bind(incompleteWarning);

      // The three providers are looked up one by one; if combo_provider_2 is missing, the message
      // names it and combo_provider_3 is never checked.
      id = R.id.combo_provider_1;
      WeatherComboProviderView provider1 = ViewBindings.findChildViewById(rootView, id);
      if (provider1 == null) {
        break missingId;
      }

      id = R.id.combo_provider_2;
      WeatherComboProviderView provider2 = ViewBindings.findChildViewById(rootView, id);
      if (provider2 == null) {
        break missingId;
      }

      id = R.id.combo_provider_3;
      WeatherComboProviderView provider3 = ViewBindings.findChildViewById(rootView, id);
      if (provider3 == null) {
        break missingId;
      }

      id = R.id.combo_providers_barrier;
      Barrier providersBarrier = ViewBindings.findChildViewById(rootView, id);
      if (providersBarrier == null) {
        break missingId;
      }

      // rootView is stored as given, so its type is never checked here.
      return new WeatherComboBinding2(rootView, divider1, divider2, dividerHorizontal, hourSpan,
          incompleteGroup, binding_incomplete_warning, provider1, provider2, provider3,
          providersBarrier);
    }
    // getResourceName turns the failing numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
