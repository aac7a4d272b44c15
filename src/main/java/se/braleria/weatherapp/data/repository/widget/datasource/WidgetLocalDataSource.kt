/*
 * Stores and reads widget weather state and forecasts through WidgetDao, and reads or removes a
 * legacy widget place id kept in SharedPreferences. Koin's @Single registers one shared instance
 * under the repository's LocalDataSource contract. Every method other than the two preference
 * methods passes straight through to the DAO, so ordering and transactions are left to it.
 */
package se.braleria.weatherapp.data.repository.widget.datasource

import android.content.SharedPreferences

import app.prefs.PlaceIdKey as CalendarAdResolver

import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.cache.widget.WidgetDao
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherWithForecastEntity

@Single(binds = [WidgetRepositoryContract.LocalDataSource::class])
class WidgetLocalDataSource(
    private val dao: WidgetDao,
    private val preferences: SharedPreferences,
) : WidgetRepositoryContract.LocalDataSource {

    override suspend fun getWidget(widgetId: Int): WidgetWeatherEntity? =
        dao.getWidget(widgetId)

    override suspend fun getWidgetWithForecast(widgetId: Int): WidgetWeatherWithForecastEntity? =
        dao.getWidgetWithForecasts(widgetId)

    override suspend fun listWidgetsIds(): List<Int> =
        dao.listWidgetsIds()

    override suspend fun listWidgetsWithFollowLocation(): List<WidgetWeatherEntity> =
        dao.listWidgetsWithFollowLocation()

    override suspend fun addOrUpdateWidget(entity: WidgetWeatherEntity) {
        dao.insert(entity)
    }

    override suspend fun markAsLoading(widgetId: Int, isUpdating: Boolean) {
        dao.markAsLoading(widgetId, isUpdating)
    }

    /**
     * Both the widget row and its forecast rows are deleted, so no forecasts are left behind for a
     * removed widget id.
     */
    override suspend fun removeWidget(widgetId: Int) {
        dao.deleteWidget(widgetId)
        dao.deleteAllForecasts(widgetId)
    }

    override suspend fun updateWidgetForecasts(
        widgetId: Int,
        forecasts: List<WidgetWeatherForecastEntity>,
    ) {
        // Replacing this widget's forecasts is handed to one DAO call rather than done here as
        // separate steps.
        dao.insertAndDeleteInTransaction(widgetId, forecasts)
    }

    override suspend fun getLegacyWidgetPlaceId(): String? {
        // Returns null when nothing is stored under the key, because null is passed as the
        // default.
        return preferences.getString(CalendarAdResolver.Widget.value, null)
    }

    override suspend fun removeLegacyWidgetPlaceId() {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so the call does not wait for the write.
        preferences.edit().remove(CalendarAdResolver.Widget.value).apply()
    }
}
