/*
 * Fetches a WarningsTracker from the Koin container reached through the given ComponentCallbacks,
 * and serves as the initializer of a Lazy so the lookup runs once per holder.
 */
package se.braleria.weatherapp.ui.warnings.place;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import tracking.ScreenTracker;

public final class TrackerResolver extends Lambda implements Function0 {

  final ComponentCallbacks callbacks;

  final Qualifier qualifier;

  final Function0 parameters;

  public TrackerResolver(
      final ComponentCallbacks callbacks,
      final Qualifier qualifier,
      final Function0 parameters) {
    super(0);
    this.callbacks = callbacks;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final Object invoke() {
    // The parameters function, here DefaultInstanceProvider, supplies the screen to the tracker
    // definition; the raw Object result gets its type only from the Lazy holding this resolver.
    return ComponentCallbackExtKt.getKoin(callbacks)
        .get(Reflection.getOrCreateKotlinClass(ScreenTracker.class), qualifier, parameters);
  }
}
