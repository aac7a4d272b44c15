/*
 * Registers a newly placed widget on the IO dispatcher in three steps: it stores the widget with
 * its place and follow setting, then re-arms the scheduled updates, then logs an install event.
 * All three run in order inside one withContext block, so if an earlier call throws, the later
 * ones are skipped.
 */
package se.braleria.weatherapp.domain.widget.usecase

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.widget.model.WidgetWeatherLocation
import geo.Coordinates2
import kotlinx.coroutines.withContext
import analytics.AnalyticsEvent
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import java.util.Date
import org.koin.core.annotation.Factory

@Factory
class InstallWidgetUseCase(
    private val widgetRepository: WidgetRepositoryContract.Repository,
    private val analyticsRepository: AnalyticsRepository2,
    private val dispatcherProvider: DispatcherProvider2
) {
    suspend fun execute(request: RequestParam) {
        withContext(dispatcherProvider.getIo()) {
            widgetRepository.addOrUpdateWidget(
                request.widgetId,
                Date(),
                request.followLocation,
                WidgetWeatherLocation(
                    request.placeName,
                    request.coordinates
                )
            )
            // This runs only after the widget has been stored.
            widgetRepository.setupScheduledUpdates()
            analyticsRepository.trackEvent(AnalyticsEvent.WidgetInstall)
        }
    }

    data class RequestParam(
        val widgetId: Int,
        val placeName: String,
        val coordinates: Coordinates2,
        val followLocation: Boolean
    )
}
