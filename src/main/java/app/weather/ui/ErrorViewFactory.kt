/*
 * Builds the view shown for an error by inflating the layout from ErrorUiData and wrapping it in a
 * SwipeRefreshLayout. Both the swipe gesture and the layout's button go through one retry routine.
 * If the layout has no view with buttonId, only the swipe retries.
 */
package app.weather.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util2.setupSwipeRefresh
import se.braleria.weatherapp.util.resources.ResourcesProvider

internal class ErrorViewFactory(
    private val layoutInflater: LayoutInflater,
    private val resourcesProvider: ResourcesProvider,
) {
    fun createErrorView(
        errorUiData: ErrorUiData,
        root: ViewGroup?,
    ): View {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        val originalErrorView = layoutInflater.inflate(errorUiData.layoutRes, root, false)

        val errorNoLocationButton =
            originalErrorView.findViewById<View>(errorUiData.buttonId)

        // The error view is wrapped so that swipe-to-refresh also triggers a retry.
        val swipeRefreshLayoutWrapper = SwipeRefreshLayout(originalErrorView.context)

        // Disables the button and starts the spinner first. Both are reset only if onRetry throws.
        fun retryWithRefreshing(view: View?) {
            try {
                view?.isEnabled = false
                swipeRefreshLayoutWrapper.isRefreshing = true

                errorUiData.onRetry()
            } catch (err: Exception) {
                view?.isEnabled = true
                swipeRefreshLayoutWrapper.isRefreshing = false
            }
        }

        // The swipe path also passes the button, so a swipe disables the button too.
        val onRetry: () -> Unit = {
            retryWithRefreshing(errorNoLocationButton)
        }

        swipeRefreshLayoutWrapper.addView(originalErrorView)
        swipeRefreshLayoutWrapper.setupSwipeRefresh(resourcesProvider, onRetry)
        errorNoLocationButton?.setOnClickListener {
            onRetry()
        }

        return swipeRefreshLayoutWrapper
    }
}
