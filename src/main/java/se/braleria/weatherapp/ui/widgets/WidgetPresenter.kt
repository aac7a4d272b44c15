/*
 * Fetches, formats and renders the data for one home-screen weather widget, and removes stored
 * data for deleted widgets. Both entry points launch on the injected scope and return at once, so
 * callers never wait for the use cases. An update fetches the widget, maps it to a UI state with
 * the formatter and hands that state to the renderer. Any failure is reported, and the renderer
 * still gets an error state.
 */
package se.braleria.weatherapp.ui.widgets

import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import rn.WidgetPresenterApi
import rn.WidgetRenderer
import se.braleria.weatherapp.domain.widget.usecase.GetWidgetUseCase
import se.braleria.weatherapp.domain.widget.usecase.UninstallWidgetUseCase
import app.widget.WidgetUIState as WidgetUiState
import app.widget.WidgetStateMapper.Companion.toWidgetState
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter

/**
 * Koin builds a new instance on every request for WidgetPresenterApi.
 */
@Factory(binds = [WidgetPresenterApi::class])
class WidgetPresenter(
    private val getWidgetUseCase: GetWidgetUseCase,
    private val uninstallWidgetUseCase: UninstallWidgetUseCase,
    private val weatherFormatter: WeatherFormatter,
    private val errorReporter: ErrorReporter,
    private val scope: CoroutineScope,
) : WidgetPresenterApi {

    companion object {
        private const val TAG = "WidgetPresenter"
    }

    override fun uninstallWidgets(ids: List<Int>) {
        scope.launch {
            // Each id has its own try, so one failed uninstall is reported and the remaining ids
            // are still processed.
            ids.forEach { id ->
                try {
                    uninstallWidgetUseCase.execute(UninstallWidgetUseCase.RequestParam(id))
                } catch (exception: Exception) {
                    errorReporter.report(exception)
                }
            }
        }
    }

    override fun updateWidget(appWidgetId: Int, view: WidgetRenderer) {
        scope.launch {
            try {
                // The current time is passed as the expiry threshold, so staleness is judged
                // against the moment of the update.
                val widget = getWidgetUseCase.execute(
                    GetWidgetUseCase.RequestParam(
                        widgetId = appWidgetId,
                        forecastValidFrom = Date()
                    )
                )

                val widgetUiState = toWidgetState(widget, weatherFormatter)
                if (widgetUiState is WidgetUiState.Error) {
                    // Records the widget's last update time in milliseconds, or 0 when there is no
                    // widget or no timestamp.
                    errorReporter.setCustomKey("last_widget_sync", widget?.updatedAt?.time ?: 0L)
                }
                view.render(widgetUiState)
            } catch (exception: Exception) {
                // Covers failures in fetching, mapping and rendering, so the widget always falls
                // back to an error display.
                errorReporter.report(exception)

                view.render(WidgetUiState.Error())
            }
        }
    }
}
