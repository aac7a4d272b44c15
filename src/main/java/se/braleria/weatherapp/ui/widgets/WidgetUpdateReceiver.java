/*
 * Forwards update broadcasts to the widget service. IntentFactory builds an explicit intent to
 * this receiver with the widget id extra and a custom update action. onReceive reads the id back
 * and queues WidgetService work for it.
 */
package se.braleria.weatherapp.ui.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Widget receiver that launches the service for the widget id in the intent.
 */
public final class WidgetUpdateReceiver extends BroadcastReceiver {
    public static final IntentFactory FACTORY = new IntentFactory(null);

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Widget", "on receive refresh");
        // Without a context or intent nothing can be launched, so the broadcast is dropped.
        if (context == null || intent == null) {
            return;
        }
        // Gives 0 when the extra is missing; createIntent writes the same "widget id" key.
        int id = intent.getIntExtra("widget id", 0);
        WidgetService.LAUNCHER.start(context, id);
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public /* synthetic */ IntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context, int widgetId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = AnkoInternals.createIntent(context, WidgetUpdateReceiver.class, new Pair[]{TuplesKt.to("widget id", Integer.valueOf(widgetId))});
            // The action is added on top of the explicit receiver target.
            intent.setAction("se.braleria.weatherapp.ui.widget.KLARTWIDGET_UPDATE");
            return intent;
        }
    }
}
