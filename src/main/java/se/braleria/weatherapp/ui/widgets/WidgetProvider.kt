/*
 * Receives the Android widget broadcasts and forwards each one to the presenter. The presenter and
 * error reporter are injected lazily through Koin when first used. Update and options-change
 * events build a renderer bound to one widget id. Deletions pass all ids to the presenter at once.
 */
package se.braleria.weatherapp.ui.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import se.braleria.weatherapp.util.error.ErrorReporter
import rn.WidgetPresenterApi
import app.widget.WeatherWidgetRenderer

class WidgetProvider : AppWidgetProvider(), KoinComponent {
    private val presenter: WidgetPresenterApi by inject()
    private val errorReporter: ErrorReporter by inject()

    companion object;

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // A change to the widget's options, such as a resize, redraws only that widget.
        val renderer = WeatherWidgetRenderer.create(context, appWidgetId, errorReporter)
        presenter.updateWidget(appWidgetId, renderer)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        presenter.uninstallWidgets(appWidgetIds.asList())
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id gets its own renderer because every renderer draws to a single widget instance.
        appWidgetIds.forEach { appWidgetId ->
            val renderer = WeatherWidgetRenderer.create(context, appWidgetId, errorReporter)

            presenter.updateWidget(appWidgetId, renderer)
        }
    }
}
