/*
 * Combines ErrorUiMapper and ErrorViewFactory behind one call. The mapper picks the screen and its
 * retry action for an error, and the factory inflates and wires that screen's view. Both helpers
 * are built once in the constructor and reused for every call.
 */
package app.weather.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.forecast2.ForecastViewModel
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.resources.ResourcesProvider

internal class ErrorViewProvider(
    activity: Activity,
    resourcesProvider: ResourcesProvider,
    layoutInflater: LayoutInflater,
    permissionRepository: PermissionsChecker,
    forecastViewModel: ForecastViewModel,
    settingsActivityCallback: ActivityResultLauncher<Intent>,
) {
    private val errorMapper = ErrorUiMapper(
        permissionRepository = permissionRepository,
        forecastViewModel = forecastViewModel,
        activity = activity,
        settingsActivityCallback = settingsActivityCallback,
    )
    private val errorViewFactory = ErrorViewFactory(
        layoutInflater = layoutInflater,
        resourcesProvider = resourcesProvider,
    )

    /**
     * Creates an error view based on specific [error].
     */
    fun createErrorView(
        error: Throwable,
        root: ViewGroup?,
    ): View {
        // A fresh ErrorUiData, with new retry lambdas, is made for every error view.
        val uiData = errorMapper.toErrorUi(error)

        return errorViewFactory.createErrorView(uiData, root)
    }
}
