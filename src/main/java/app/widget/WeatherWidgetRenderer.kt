/*
 * Draws one home-screen widget from its WidgetUIState into R.layout.widget_layout and hands the
 * RemoteViews to the AppWidgetManager. A tap on a loaded widget opens its link.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import rn.WidgetRenderer
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.error.ErrorReporter

/**
 * Each renderer serves the single widget id it was built with; create is the factory that returns
 * it typed as a WidgetRenderer.
 */
class WeatherWidgetRenderer(
    private val context: Context,
    private val appWidgetId: Int,
    private val errorReporter: ErrorReporter,
) : WidgetRenderer {

    override fun render(state: WidgetUIState) {
        // A new RemoteViews is built on every render, and updateAppWidget replaces the widget's
        // whole view with it, so in the Loading and Error branches every view except the place
        // name shows the layout's defaults, not earlier values.
        val views = RemoteViews(context.packageName, R.layout.widget_layout)
        when (state) {
            is WidgetUIState.Loaded -> {
                views.setTextViewText(R.id.widget_place_name, state.placeName)
                views.setImageViewResource(R.id.widget_current_icon, state.currentSymbolResId)
                views.setTextViewText(R.id.widget_current_temp, state.currentTemperature)
                views.setTextViewText(R.id.widget_current_min_temp, state.currentTemperatureMin)
                views.setTextViewText(R.id.widget_current_max_temp, state.currentTemperatureMax)
                views.setTextViewText(R.id.widget_precipitation, state.currentPrecipitation)
                views.setImageViewResource(R.id.widget_precipitation_icon, state.currentPrecipitationResId)
                // Each day carries its own view ids, so how many day slots are filled depends on
                // the list, not on this loop.
                state.days.forEach { day ->
                    views.setTextViewText(day.nameViewId, day.name)
                    views.setImageViewResource(day.symbolViewId, day.symbolRestId)
                    views.setTextViewText(day.minTempViewId, day.minTemp)
                    views.setTextViewText(day.maxTempViewId, day.maxTemp)
                }
                // An empty openLink leaves the widget without a tap action.
                if (state.openLink.isNotEmpty()) {
                    // setPackage keeps the VIEW intent inside this app instead of letting another
                    // app handle the URI.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(state.openLink)).setPackage(context.packageName)
                    views.setOnClickPendingIntent(
                        R.id.widget_place_name,
                        PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE)
                    )
                }
            }
            WidgetUIState.Loading -> views.setTextViewText(R.id.widget_place_name, context.getString(R.string.widget_loading))
            is WidgetUIState.Error -> views.setTextViewText(R.id.widget_place_name, context.getString(R.string.widget_error))
        }
        // A failed update is passed to errorReporter instead of being thrown to the caller.
        try {
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
        } catch (exception: Exception) {
            errorReporter.report(exception)
        }
    }

    companion object {
        fun create(context: Context, appWidgetId: Int, errorReporter: ErrorReporter): WidgetRenderer =
            WeatherWidgetRenderer(context, appWidgetId, errorReporter)
    }
}
