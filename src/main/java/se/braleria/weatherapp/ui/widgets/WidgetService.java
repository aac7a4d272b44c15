/*
 * Redraws one home-screen widget as queued background work. Launcher.start queues an intent
 * carrying the widget id. onHandleWork later builds a layout-backed view for that id, hands it to
 * the updater and calls update. The updater is fetched from Koin on first access and reused by
 * later work items handled by the same service instance.
 */
package se.braleria.weatherapp.ui.widgets;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import widget.LayoutWidgetView;
import widget.WidgetUpdater;
import widget.WidgetView;

public final class WidgetService extends JobIntentService {
    /**
     * Created under a lock, so concurrent first accesses share one instance; WidgetServiceUpdater
     * does the lookup with no qualifier or parameters.
     */
    private final Lazy updater = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new WidgetServiceUpdater(this, null, null));
    private WidgetView view;

    public static final Launcher LAUNCHER = new Launcher(null);

    private final WidgetUpdater getUpdater() {
        return (WidgetUpdater) updater.getValue();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A missing extra gives id 0, so the view is then built for widget 0.
        int id = intent.getIntExtra("widget id", 0);
        String key = getUpdater().getKey();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // 2131558647 is the widget layout resource
        view = new LayoutWidgetView(key, applicationContext, id, 2131558647);
        WidgetUpdater updater = getUpdater();
        WidgetView currentView = view;
        if (currentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // setView is called before update(), so the updater already holds the view built for this
        // intent's widget id when it runs.
        updater.setView(currentView);
        getUpdater().update();
    }

    /**
     * Provide JobIntentService helper method to launch service.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public /* synthetic */ Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, int widgetId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent();
            intent.putExtra("widget id", widgetId);
            Unit unit = Unit.INSTANCE;
            // Every widget uses job id 1001, so all their update requests go to the same job.
            JobIntentService.enqueueWork(context, WidgetService.class, 1001, intent);
        }
    }
}
