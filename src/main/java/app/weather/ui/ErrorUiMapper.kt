/*
 * Turns a forecast error into the ErrorUiData that the error view factory renders, picking the
 * screen by the error's identity or type and binding its retry action. A denied location
 * permission leads to forceGrantingLocationPermission with the activity and the settings launcher.
 * Every other case retries through forecastViewModel.refresh(RefreshTrigger.Retry).
 */
package app.weather.ui

import android.app.Activity
import app.forecast2.ForecastViewModel
import app.forecast2.RefreshTrigger
import app.timeunit.LocationPermissionDeniedError
import app.timeunit.LocationUnavailableError
import app.weather.ui.ErrorUiData.GenericErrorUi
import app.weather.ui.ErrorUiData.NetworkErrorUi
import app.weather.ui.ErrorUiData.NoLocationErrorUi
import app.weather.ui.ErrorUiData.NoLocationRetryErrorUi
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import java.io.IOException
import se.braleria.weatherapp.util.permissions.PermissionsChecker

internal class ErrorUiMapper(
    private val permissionRepository: PermissionsChecker,
    private val forecastViewModel: ForecastViewModel,
    private val activity: Activity,
    private val settingsActivityCallback: ActivityResultLauncher<Intent>,
) {
    fun toErrorUi(
        error: Throwable,
    ): ErrorUiData = when (error) {
        // Compared by equality rather than with is, so only that exact object selects this screen.
        LocationPermissionDeniedError -> NoLocationErrorUi(
            onRetry = {
                permissionRepository.forceGrantingLocationPermission(activity, settingsActivityCallback)
            }
        )

        // Shows the same no-location screen as above, but its button reloads the forecast instead
        // of asking for permission.
        LocationUnavailableError -> NoLocationRetryErrorUi(
            onRetry = {
                forecastViewModel.refresh(RefreshTrigger.Retry)
            }
        )

        is IOException -> NetworkErrorUi(
            onRetry = {
                forecastViewModel.refresh(RefreshTrigger.Retry)
            }
        )

        else -> GenericErrorUi(
            onRetry = {
                forecastViewModel.refresh(RefreshTrigger.Retry)
            }
        )
    }
}
