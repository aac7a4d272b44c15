/*
 * Reads the weather for one widget from the widget repository, switching to the IO dispatcher so
 * the repository call runs off the caller's thread.
 */
package se.braleria.weatherapp.domain.widget.usecase

import app.widget.model.WidgetWeather
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import java.util.Date
import org.koin.core.annotation.Factory

@Factory
class GetWidgetUseCase(
    private val widgetRepository: WidgetRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2
) {
    suspend fun execute(request: RequestParam): WidgetWeather? {
        // The repository's result is the value of the withContext block and is returned unchanged.
        return withContext(dispatcherProvider.getIo()) {
            widgetRepository.getWidget(request.widgetId, request.forecastValidFrom)
        }
    }

    data class RequestParam(val widgetId: Int, val forecastValidFrom: Date)
}
