/*
 * Defines the widget data layer as three interfaces. Repository works in app widget models,
 * RemoteDataSource returns a network DTO, and LocalDataSource reads and writes stored widget and
 * forecast entities, which the mapper functions in this package convert to models. Every method is
 * a suspend function and must be called from a coroutine.
 */
package se.braleria.weatherapp.data.repository.widget

import geo.Coordinates2 as Coordinates
import java.util.Date
import se.braleria.weatherapp.data.network.widget.WidgetWeatherDto
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherWithForecastEntity
import app.widget.model.WidgetWeatherLocation as LocationModel
import app.widget.model.WidgetWeatherForecastData as WidgetForecastData
import app.widget.model.WidgetWeather as WidgetModel

interface WidgetRepositoryContract {

    interface Repository {

        suspend fun getWidget(widgetId: Int): WidgetModel?

        suspend fun getWidget(widgetId: Int, date: Date): WidgetModel?

        suspend fun notifyWidgets(ids: List<Int>)

        suspend fun markAsLoading(widgetId: Int, isLoading: Boolean)

        suspend fun removeWidget(widgetId: Int)

        suspend fun listWidgetsIds(): List<Int>

        suspend fun updateWidgetsLocation(coordinates: Coordinates): Boolean

        /**
         * widgetForecast defaults to null, so callers may add or update a widget without passing
         * forecast data.
         */
        suspend fun addOrUpdateWidget(
            widgetId: Int,
            updatedAt: Date,
            followLocation: Boolean,
            locationModel: LocationModel,
            widgetForecast: WidgetForecastData? = null
        )

        suspend fun getWidgetForecastData(coordinates: Coordinates): WidgetForecastData?

        suspend fun getLegacyWidgetPlaceId(): String?

        suspend fun removeLegacyWidgetPlaceId()

        suspend fun listSystemWidgetIds(): List<Int>

        suspend fun setupScheduledUpdates(force: Boolean = false)
    }

    interface RemoteDataSource {
        /**
         * Takes raw latitude and longitude doubles rather than Coordinates, so callers unpack the
         * coordinates themselves.
         */
        suspend fun getWidgetWeather(
            latitude: Double,
            longitude: Double
        ): WidgetWeatherDto
    }

    interface LocalDataSource {

        /**
         * Returns the widget row together with its forecast rows, which is the input that
         * toModel(validFrom) narrows to one valid forecast.
         */
        suspend fun getWidgetWithForecast(widgetId: Int): WidgetWeatherWithForecastEntity?

        suspend fun getWidget(widgetId: Int): WidgetWeatherEntity?

        suspend fun markAsLoading(widgetId: Int, isLoading: Boolean)

        suspend fun listWidgetsWithFollowLocation(): List<WidgetWeatherEntity>

        suspend fun removeWidget(widgetId: Int)

        suspend fun listWidgetsIds(): List<Int>

        suspend fun addOrUpdateWidget(widget: WidgetWeatherEntity)

        /**
         * Takes all forecast rows for one widget as a list, matching the several rows that
         * toModel(validFrom) chooses from.
         */
        suspend fun updateWidgetForecasts(widgetId: Int, forecasts: List<WidgetWeatherForecastEntity>)

        suspend fun getLegacyWidgetPlaceId(): String?

        suspend fun removeLegacyWidgetPlaceId()
    }

    companion object {
        const val INSTALLED_WIDGETS_COUNT_CUSTOM_KEY = "installed_widgets_count"
        const val WIDGET_LATEST_SYNC_KEY = "last_widget_sync"
    }
}
