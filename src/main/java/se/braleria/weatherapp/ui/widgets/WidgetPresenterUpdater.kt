/*
 * The WidgetUpdater of the legacy update path: WidgetService hands it a LayoutWidgetView for one
 * widget id, and update() has the presenter draw that widget through WeatherWidgetRenderer, as
 * WidgetProvider does.
 */
package se.braleria.weatherapp.ui.widgets

import app.prefs.PlaceIdKey
import app.widget.WeatherWidgetRenderer
import rn.WidgetPresenterApi
import se.braleria.weatherapp.util.error.ErrorReporter
import widget.LayoutWidgetView
import widget.WidgetUpdater
import widget.WidgetView

class WidgetPresenterUpdater(
    private val presenter: WidgetPresenterApi,
    private val errorReporter: ErrorReporter,
) : WidgetUpdater {
    override val key: String = PlaceIdKey.Widget.value

    override lateinit var view: WidgetView

    override fun update() {
        val widgetView = view as LayoutWidgetView
        val renderer = WeatherWidgetRenderer.create(widgetView.context, widgetView.widgetId, errorReporter)
        presenter.updateWidget(widgetView.widgetId, renderer)
    }
}
