/*
 * A zero-argument Kotlin function object that resolves a ScreenTracker from the Koin container of
 * the given component. Each time it is invoked, it uses the stored qualifier and parameters
 * function.
 */
package se.braleria.weatherapp.ui.pollen;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import tracking.ScreenTracker;

public final class ScreenTrackerLazyInitializer extends Lambda implements Function0 {
    final ComponentCallbacks $callbacks;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public ScreenTrackerLazyInitializer(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        // Passes an arity of zero, which matches Function0 because invoke takes no arguments.
        super(0);
        this.$callbacks = callbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    // Resolves the ScreenTracker through Koin with the given qualifier and parameters.
    @Override
    public final Object invoke() {
        // Nothing is cached here; each invoke repeats the lookup.
        return ComponentCallbackExtKt.getKoin(this.$callbacks).get(Reflection.getOrCreateKotlinClass(ScreenTracker.class), this.$qualifier, this.$parameters);
    }
}
