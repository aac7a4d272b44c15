/*
 * Describes each forecast error screen as a layout resource, the id of its retry button inside
 * that layout, and the action that button runs. The subclasses fix the layout and button, and the
 * caller supplies the action.
 */
package app.weather.ui

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import se.braleria.weatherapp.R

internal sealed class ErrorUiData(
    @LayoutRes val layoutRes: Int,
    @IdRes val buttonId: Int,
    val onRetry: () -> Unit,
) {
    class GenericErrorUi(onRetry: () -> Unit) : ErrorUiData(
        layoutRes = R.layout.layout_error_generic,
        buttonId = R.id.try_again_button,
        onRetry = onRetry,
    )

    class NoLocationErrorUi(onRetry: () -> Unit) : ErrorUiData(
        layoutRes = R.layout.fragment_forecast_error_no_location,
        buttonId = R.id.error_no_location_button,
        onRetry = onRetry,
    )

    class NetworkErrorUi(onRetry: () -> Unit) : ErrorUiData(
        layoutRes = R.layout.layout_error_network,
        buttonId = R.id.try_again_button,
        onRetry = onRetry,
    )

    /**
     * Shares its layout and button with NoLocationErrorUi, so only the supplied action tells the
     * two apart.
     */
    class NoLocationRetryErrorUi(onRetry: () -> Unit) : ErrorUiData(
        layoutRes = R.layout.fragment_forecast_error_no_location,
        buttonId = R.id.error_no_location_button,
        onRetry = onRetry,
    )
}
