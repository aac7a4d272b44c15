/*
 * Produces Koin definition parameters holding the place-warnings screen. TrackerResolver receives
 * them, so the tracker is built for that screen.
 */
package se.braleria.weatherapp.ui.warnings.place;

import analytics.Screen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/** Supplies the injection parameters for the warnings tracker. */
final class DefaultInstanceProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {

  /**
   * One shared instance, because it holds no state; invoke builds fresh parameters on each call.
   */
  public static final DefaultInstanceProvider INSTANCE = new DefaultInstanceProvider();

  DefaultInstanceProvider() {
    super(0);
  }

  @Override
  public final ParametersHolder invoke() {
    return ParametersHolderKt.parametersOf(Screen.WarningsPlace.INSTANCE);
  }
}
