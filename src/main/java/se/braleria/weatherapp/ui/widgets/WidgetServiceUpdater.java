/*
 * Lazy initializer that, when invoked, fetches a WidgetUpdater from the Koin container reached
 * through the given component callbacks.
 */
package se.braleria.weatherapp.ui.widgets;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import widget.WidgetUpdater;

public final class WidgetServiceUpdater extends Lambda implements Function0 {
    final /* synthetic */ ComponentCallbacks $this_inject;
    final /* synthetic */ Qualifier $qualifier;
    final /* synthetic */ Function0 $parameters;

    public WidgetServiceUpdater(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Qualifier and parameters are passed as given; WidgetService supplies null for both, so
        // the unqualified WidgetUpdater definition is requested.
        return ComponentCallbackExtKt.getKoin(this.$this_inject).get(Reflection.getOrCreateKotlinClass(WidgetUpdater.class), this.$qualifier, this.$parameters);
    }
}
