/*
 * Room access for home-screen widget rows and their forecast rows, linked by widget id. Forecasts
 * are replaced wholesale in one transaction, so readers never see old and new rows mixed.
 */
package se.braleria.weatherapp.data.cache.widget

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherForecastEntity
import se.braleria.weatherapp.data.repository.widget.model.WidgetWeatherWithForecastEntity

@Dao
interface WidgetDao {

    /**
     * Default abort strategy: inserting a row with a conflicting key throws rather than
     * overwriting.
     */
    @Insert
    suspend fun insert(widget: WidgetWeatherEntity)

    @Query("DELETE FROM widgets WHERE appWidgetId = :widgetId")
    suspend fun deleteWidget(widgetId: Int)

    /**
     * Reads the widget and its related forecasts consistently; returns null when no widget has
     * this id.
     */
    @Transaction
    @Query("SELECT * FROM widgets WHERE appWidgetId = :widgetId")
    suspend fun getWidgetWithForecasts(widgetId: Int): WidgetWeatherWithForecastEntity?

    @Query("UPDATE widgets SET loading = :loading WHERE appWidgetId = :widgetId")
    suspend fun markAsLoading(widgetId: Int, loading: Boolean)

    @Transaction
    suspend fun insertAndDeleteInTransaction(widgetId: Int, forecasts: List<WidgetWeatherForecastEntity>) {
        deleteAllForecasts(widgetId)

        // An empty list still clears the old forecasts; only the insert is skipped.
        if (forecasts.isEmpty()) {
            return
        }

        insert(forecasts)
    }

    @Query("DELETE FROM widget_forecasts WHERE widgetId = :widgetId")
    suspend fun deleteAllForecasts(widgetId: Int)

    @Insert
    suspend fun insert(forecasts: List<WidgetWeatherForecastEntity>)

    @Query("SELECT * FROM widgets WHERE appWidgetId = :widgetId")
    suspend fun getWidget(widgetId: Int): WidgetWeatherEntity?

    @Query("SELECT appWidgetId FROM widgets")
    suspend fun listWidgetsIds(): List<Int>

    /**
     * Booleans are stored as integers, so 1 matches widgets with followLocation true.
     */
    @Query("SELECT * FROM widgets WHERE followLocation = 1")
    suspend fun listWidgetsWithFollowLocation(): List<WidgetWeatherEntity>
}
