/*
 * Keeps each home-screen widget's saved place and cached forecasts through a local data source,
 * fetches fresh forecast data from a remote source, and connects both to the Android widget system
 * and WorkManager. Saving a widget writes its entity first and then its forecast rows. Reading
 * with a date turns the stored rows into a model relative to that date and sends diagnostics to
 * the error reporter. Scheduling looks at the stored widget list and the legacy place id: periodic
 * sync is enqueued when either is present and cancelled otherwise. Location updates rewrite only
 * follow-location widgets whose saved point moved far enough.
 */
package se.braleria.weatherapp.data.repository.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import logging.AppLogger
import geo.Coordinates2 as Coordinates
import java.util.Date
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.network.widget.toModel
import se.braleria.weatherapp.data.network.widget.worker.SyncWidgetsWorker
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherWithForecastEntity
import se.braleria.weatherapp.ui.widgets.WidgetProvider
import app.widget.model.WidgetWeatherCurrentForecast as ForecastType
import app.widget.model.WidgetWeatherForecastData as WidgetForecastData
import app.widget.model.WidgetWeatherLocation as WidgetPlace
import app.widget.model.WidgetWeather

/**
 * Koin provides one shared instance, injected wherever the Repository contract is requested.
 */
@Single(binds = [WidgetRepositoryContract.Repository::class])
class WidgetRepository(
    private val context: Context,
    private val localDataSource: WidgetRepositoryContract.LocalDataSource,
    private val remoteDataSource: WidgetRepositoryContract.RemoteDataSource,
    private val errorReporter: ErrorReporter
):WidgetRepositoryContract.Repository {

    override suspend fun addOrUpdateWidget(
        widgetId: Int,
        updatedAt: Date,
        followLocation: Boolean,
        place: WidgetPlace,
        storedForecasts: WidgetForecastData?
    ) {
        // Every save resets isUpdating to false and stores an empty openLink when no forecast data
        // is given.
        localDataSource.addOrUpdateWidget(
            WidgetWeatherEntity(
                widgetId = widgetId,
                updatedAt = updatedAt,
                placeLatitude = place.coordinates.latitude,
                placeLongitude = place.coordinates.longitude,
                placeName = place.name,
                followLocation = followLocation,
                openLink = storedForecasts?.openLink?:"",
                isUpdating = false
            )
        )

        //now add the forecast
        val forecasts = storedForecasts?.forecasts?.map {
            // Each forecast row is tagged with this widget's id so later reads can join it to the
            // widget.
            it.toEntity(widgetId)
        }?: listOf()
        // Called even when storedForecasts or its list is null, in which case an empty list is
        // passed.
        localDataSource.updateWidgetForecasts(
            widgetId = widgetId,
            forecasts = forecasts
        )
    }

    override suspend fun getLegacyWidgetPlaceId(): String? {
        return localDataSource.getLegacyWidgetPlaceId()
    }

    override suspend fun getWidget(widgetId: Int): WidgetWeather? {
        return localDataSource.getWidget(widgetId)?.toModel()
    }

    /**
     * Returns null when no widget is stored for the id; the diagnostics below run in both the null
     * and non-null cases.
     */
    override suspend fun getWidget(widgetId: Int, currentDate: Date): WidgetWeather? {
        val widgetWithForecast = localDataSource.getWidgetWithForecast(widgetId)
        val widgetWeather = widgetWithForecast?.toModel(currentDate)

        logWidgetData(widgetId, currentDate, widgetWithForecast, widgetWeather)
        return widgetWeather
    }

    /**
     * Yields null when the remote source returns null; the requested coordinates are passed on to
     * the model conversion.
     */
    override suspend fun getWidgetForecastData(coordinates: Coordinates): WidgetForecastData? {
        return remoteDataSource.getWidgetWeather(
            latitude = coordinates.latitude,
            longitude = coordinates.longitude
        )?.toModel(coordinates = coordinates)
    }

    override suspend fun listSystemWidgetIds(): List<Int> {
        // Asks the system which widget ids are bound to WidgetProvider; this can differ from the
        // ids kept by the local data source.
        val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
            ComponentName(context, WidgetProvider::class.java)
        )
        // A null array from the system is turned into an empty list.
        return widgetIds?.asList() ?: listOf()
    }

    override suspend fun listWidgetsIds(): List<Int> {
        return localDataSource.listWidgetsIds()
    }

    override suspend fun markAsLoading(widgetId: Int, loading: Boolean) {
        localDataSource.markAsLoading(widgetId = widgetId, isLoading = loading)
    }

    override suspend fun notifyWidgets(widgetIds: List<Int>) {
        // With no ids there is nothing to refresh, so no broadcast is sent.
        if(widgetIds.isEmpty()) return

        // An explicit intent to WidgetProvider with the standard update action and the ids extra
        // makes the provider refresh exactly these widgets.
        val i = Intent(context, WidgetProvider::class.java)
        i.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val ids = widgetIds.toIntArray()
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(i)
    }

    override suspend fun removeLegacyWidgetPlaceId() {
        localDataSource.removeLegacyWidgetPlaceId()
    }

    override suspend fun removeWidget(widgetId: Int) {
        localDataSource.removeWidget(widgetId)
    }

    override suspend fun setupScheduledUpdates(runNow:Boolean) {
        val workManager = WorkManager.getInstance(context)
        // Uses the locally stored widgets, not the system list. A legacy place counts only when it
        // is non-null and non-empty.
        val anyWidgetInstalled = listWidgetsIds().isNotEmpty()
        val anyLegacyPlacePresent = getLegacyWidgetPlaceId()?.isNotEmpty() == true

        if (anyWidgetInstalled || anyLegacyPlacePresent) {
            // Both the periodic and the one-time run wait for a connected network and a battery
            // that is not low.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true).build()

            val request = PeriodicWorkRequestBuilder<SyncWidgetsWorker>(
                repeatInterval = SyncWidgetsWorker.PERIODIC_DURATION)
                .setConstraints(constraints)
                .build()
            // KEEP leaves an already scheduled job with this name untouched, so repeated calls do
            // not restart its interval.
            workManager.enqueueUniquePeriodicWork(
                "SyncWidgetsPeriodic",
                ExistingPeriodicWorkPolicy.KEEP, request)
            // The one-time request is not unique, so each call with runNow set enqueues one more
            // run.
            if(runNow) {
                //also run it now!
                workManager.enqueue(
                    OneTimeWorkRequestBuilder<SyncWidgetsWorker>()
                        .setConstraints(constraints).build()
                )
                AppLogger.tag(TAG).log("Widgets update scheduled to run immediately.")
            }
            // The count comes from the system widget list, so it can be 0 here when only a legacy
            // place triggered scheduling.
            val count = listSystemWidgetIds().size
            AppLogger.tag(TAG).log("Some widgets installed ($count). Periodic updates scheduled.")
            errorReporter.setCustomKey("installed_widgets_count", count)
        } else {
            // stop the periodic sync work
            workManager.cancelUniqueWork("SyncWidgetsPeriodic")
            AppLogger.tag(TAG).log("No widgets installed. Canceling periodic updates.")
            errorReporter.setCustomKey("installed_widgets_count", 0)
        }
    }

    override suspend fun updateWidgetsLocation(coordinates: Coordinates): Boolean {
        // Only widgets flagged to follow location are candidates; with none, the method returns
        // false without logging candidates.
        val followLocationWidgets = localDataSource.listWidgetsWithFollowLocation()
        AppLogger.tag(TAG).log("updateWidgetsLocation: $coordinates, found ${followLocationWidgets.size} widgets with follow location")
        if (followLocationWidgets.isEmpty()) return false
        // Keeps a widget only when its saved point differs and distanceTo is above 1000. For
        // example, a result of 800 is skipped and 1500 is updated.
        val updatedItems = followLocationWidgets.filter {
            //calculate the distance here. Do not update the location entry if
            //the distance is 1000 or less
            val newLocation = coordinates
            val currentLocation = Coordinates(it.placeLatitude, it.placeLongitude)
            currentLocation != newLocation
                    && currentLocation.distanceTo(newLocation) > 1000f
        }.map {
            // Only the coordinates change; name, link and other fields are kept as stored.
            it.copy(
                placeLatitude = coordinates.latitude,
                placeLongitude = coordinates.longitude
            )
        }
        AppLogger.tag(TAG).log("updateWidgetsLocation candidates: ${updatedItems.size}")
        // Returns false when no widget moved far enough. Otherwise it writes each updated widget
        // and returns true.
        if (updatedItems.isEmpty()) {
            return false
        }
        updatedItems.forEach {
            localDataSource.addOrUpdateWidget(it)
        }
        return true
    }

    /**
     * Adds a custom log message only when the widget is missing or no current forecast was found
     * for the date.
     */
    private fun logWidgetData(
        widgetId: Int,
        currentDate: Date,
        widgetWithForecast: WidgetWeatherWithForecastEntity?,
        widgetWeather: WidgetWeather?
    ) {
        if(widgetWithForecast == null){
            errorReporter.addCustomLogMessage("getWidget($widgetId, $currentDate): NULL")
        }else{
            // A null converted model is treated the same as an empty current forecast.
            val currentForecast = widgetWeather?.currentForecast ?: ForecastType.empty
            if(currentForecast == ForecastType.empty){
                errorReporter.addCustomLogMessage("getWidget($widgetId, $currentDate): currentForecast = NONE")
                // Lists the stored validUntil times as epoch milliseconds, sorted ascending and
                // joined by commas, for example "1000,2000".
                val validUntilList = widgetWithForecast.forecasts
                    .sortedBy {
                        it.validUntil
                    }
                    .map { it.validUntil.time }.joinToString(",")
                errorReporter.addCustomLogMessage("getWidget($widgetId, $currentDate): storedForecasts = $validUntilList}")
            }
        }
    }

    companion object {
        /**
         * Tag passed to AppLogger for every log line from this repository.
         */
        private const val TAG = "WidgetRepository"
    }
}
