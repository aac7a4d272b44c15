/*
 * Refreshes the app's home-screen widgets on the IO dispatcher. execute first turns a legacy
 * single-place setting into per-widget records, then lists the stored widget ids, so migrated
 * widgets are refreshed in the same run. For each id in turn it marks the widget loading, resolves
 * coordinates, fetches a forecast and stores the result. Errors are reported and turned into a
 * false result per widget. After one notify call for all ids, the failures are counted and raised
 * as a single exception.
 */
package se.braleria.weatherapp.domain.widget.usecase

import android.os.Build
import logging.AppLogger
import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository
import app.widget.model.WidgetWeather as Widget
import app.widget.model.WidgetWeatherLocation as WidgetUpdate
import java.util.Date

@Factory
class SyncWidgetsUseCase(
    private val widgetRepository: WidgetRepositoryContract.Repository,
    private val locationRepository: LocationProvider,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
    private val errorReporter: ErrorReporter
) {
    /**
     * A widget pinned to a place returns its stored coordinates. Only a location-following widget
     * on SDK level 28 or below asks the location provider for a live fix. Every other case falls
     * back to the stored coordinates.
     */
    private suspend fun getWidgetCoordinates(widget: Widget): Coordinates {
        if (!widget.followLocation) {
            return widget.location.coordinates
        }
        if (Build.VERSION.SDK_INT > 28) {
            // Newer Android versions always use the stored location.
            return widget.location.coordinates
        }
        return try {
            // Any result other than Found, or any exception, falls back to the coordinates saved
            // on the widget, so this method never fails.
            val location = locationRepository.getCurrentLocation(false)
            if (location is LocationRepository.LocationResult.Found) {
                location.toLatLng()
            } else {
                AppLogger.tag(TAG).warn(
                    "Cannot get Location: $location, using stored location."
                )
                widget.location.coordinates
            }
        } catch (e: Exception) {
            AppLogger.tag(TAG).warn(
                "Cannot get Location: $e, using stored location."
            )
            widget.location.coordinates
        }
    }

    /**
     * Gives fixed-place records to system widgets that the app has no record for, using the legacy
     * place id. The legacy setting is removed on every path that finds a non-empty place id.
     */
    private suspend fun migrateLegacyWidget() {
        val placeId = widgetRepository.getLegacyWidgetPlaceId()
        if (placeId.isNullOrEmpty()) {
            AppLogger.tag(TAG).info("Legacy widget migration is not needed.")
            // Nothing to migrate.
            return
        }
        AppLogger.tag(TAG).info("Detected legacy widget with placeId=$placeId.")
        // Compare system widgets to widget created inside the app (i.e., migrated).
        val allSystemWidgetsIds = widgetRepository.listSystemWidgetIds()
        val migratedWidgetsIds = widgetRepository.listWidgetsIds()
        // For example, system ids [3, 5, 7] with stored ids [5] leave [3, 7] to migrate.
        val nonMigratedWidgetsIds = allSystemWidgetsIds.filter {
            it !in migratedWidgetsIds
        }
        if (nonMigratedWidgetsIds.isEmpty()) {
            AppLogger.tag(TAG).info(
                "Inconsistency detected. There is no installed widget. " +
                    "Removing legacy settings."
            )
            widgetRepository.removeLegacyWidgetPlaceId()
            return
        }
        // A lookup error is reported and treated like a missing place, so the legacy setting is
        // still cleared.
        val place = try {
            placeRepository.getPlaceById(placeId)
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
        if (place == null) {
            // There is a legacy widget that needs migration, however the required
            // migration data is not available.
            AppLogger.tag(TAG).info(
                "Cannot find place with id=$placeId. Removing legacy settings."
            )
            widgetRepository.removeLegacyWidgetPlaceId()
            return
        }
        // Migrate all widgets without settings.
        nonMigratedWidgetsIds.forEach { widgetId ->
            widgetRepository.addOrUpdateWidget(
                widgetId = widgetId,
                updatedAt = Date(),
                followLocation = false,
                locationModel = WidgetUpdate(
                    place.name,
                    place.coordinates
                )
            )
        }
        AppLogger.tag(TAG).info("Migration completed.")
        widgetRepository.removeLegacyWidgetPlaceId()
    }

    /**
     * Errors here are reported and swallowed, so the failure paths in updateWidgetForecast can
     * call this without another try.
     */
    private suspend fun updateWidgetAsLoading(
        widgetId: Int,
        followLocation: Boolean = true
    ) {
        try {
            widgetRepository.markAsLoading(widgetId, followLocation)
            widgetRepository.notifyWidgets(listOf(widgetId))
        } catch (e: Exception) {
            errorReporter.report(e)
        }
    }

    /**
     * Returns true only when a forecast was fetched and saved. Every failure path resets the
     * widget to the loading state with followLocation false, reports the cause and returns false.
     */
    private suspend fun updateWidgetForecast(
        widgetId: Int
    ): Boolean {
        return try {
            val widget = widgetRepository.getWidget(widgetId)
            AppLogger.tag(TAG).info(
                "Update widget id=$widgetId " +
                    "followLocation=${widget?.followLocation}"
            )
            if (widget == null) {
                updateWidgetAsLoading(widgetId, followLocation = false)
                // The missing widget is reported with a failure count of 1.
                errorReporter.report(UpdateFailedException(1))
                return false
            }
            val coordinates = getWidgetCoordinates(widget)
            val forecast = widgetRepository.getWidgetForecastData(coordinates)
            if (forecast == null) {
                updateWidgetAsLoading(widgetId, followLocation = false)
                errorReporter.report(NoForecastException(coordinates))
                return false
            }
            // Stores the resolved coordinates, which may be a live fix, together with the place
            // name from the forecast. A later run that cannot get a fix falls back to these.
            val storedLocation = WidgetUpdate(
                forecast.location.name,
                coordinates
            )
            // Keeps the widget's followLocation flag, so a location-following widget keeps
            // following.
            widgetRepository.addOrUpdateWidget(
                widgetId = widgetId,
                updatedAt = Date(),
                followLocation = widget.followLocation,
                locationModel = storedLocation,
                widgetForecast = forecast
            )
            true
        } catch (e: Exception) {
            updateWidgetAsLoading(widgetId, followLocation = false)
            errorReporter.report(e)
            false
        }
    }

    /**
     * A migration error is reported but does not stop the refresh of the widgets already stored.
     */
    suspend fun execute() = withContext(dispatcherProvider.io) {
        try {
            migrateLegacyWidget()
        } catch (e: Exception) {
            errorReporter.report(e)
        }
        val widgetsIds = widgetRepository.listWidgetsIds()
        // Widgets are handled one after another. registry holds one success flag per id, in list
        // order.
        val registry = widgetsIds.map { widgetId ->
            updateWidgetAsLoading(widgetId)
            updateWidgetForecast(widgetId)
        }
        // This notify call also runs when some updates failed, so widgets left in the loading
        // state are redrawn before the exception is thrown.
        widgetRepository.notifyWidgets(widgetsIds)
        val failed = registry.count { success -> !success }
        // For example, three of five widgets failing throws UpdateFailedException(3). An empty
        // widget list throws nothing.
        if (failed > 0) throw UpdateFailedException(failed)
    }

    data class UpdateFailedException(val numberOfFailedUpdates: Int) :
        Exception("UpdateFailedException(numberOfFailedUpdates=$numberOfFailedUpdates)")

    data class NoForecastException(val coordinates: Coordinates) :
        Exception("NoForecastException(coordinates=$coordinates)")

    companion object {
        private const val TAG = "SyncWidgetsUseCase"
    }
}
