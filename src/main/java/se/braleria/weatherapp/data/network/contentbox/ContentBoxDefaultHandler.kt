/*
 * Handles content-box UI events by recording clicks and views through ContentBoxUseCase and
 * opening the box's target. A click is tracked and then launched synchronously on the caller's
 * thread, while a view is tracked inside a coroutine on the supplied scope. Each tracking call
 * asks onScreenViewProvider for the current route at the moment of the event, and exceptions from
 * these steps go to the optional error reporter.
 */
package se.braleria.weatherapp.data.network.contentbox

import app.navigation.Route
import analytics.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.AdEventFlow
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.util.navigation.LaunchArgs

class ContentBoxDefaultHandler(
    private val screen: Screen,
    private val scope: CoroutineScope,
    private val launchCallback: (LaunchArgs) -> Unit,
    private val contentBoxUseCase: ContentBoxUseCase,
    private val onShouldTrackCallback: ((Int) -> Unit)?,
    private val onScreenViewProvider: () -> Route,
    private val errorReporter: ErrorReporter2? = null,
) :
    ContentBoxEventsHandler {

    /**
     * Adapts an AdEventFlow into the launch callback by emitting each LaunchArgs into it.
     */
    constructor(
        screen: Screen,
        scope: CoroutineScope,
        launchEvent: AdEventFlow<Any>,
        contentBoxUseCase: ContentBoxUseCase,
        onShouldTrackCallback: ((Int) -> Unit)?,
        onScreenViewProvider: () -> Route,
        errorReporter: ErrorReporter2? = null,
    ) : this(
        screen,
        scope,
        { launchEvent.emit(it) },
        contentBoxUseCase,
        onShouldTrackCallback,
        onScreenViewProvider,
        errorReporter,
    )

    override fun onClickEvent(contentBoxUI: ContentBoxUI) {
        try {
            val screenViewRoute = onScreenViewProvider()
            contentBoxUseCase.trackClick(screen, screenViewRoute, contentBoxUI)
            // The launch runs only after trackClick returns, so if tracking throws, the target is
            // not opened.
            launchCallback(contentBoxUI.launchArgs)
        } catch (e: Exception) {
            // With no reporter, the failure is swallowed silently.
            errorReporter?.report(e)
        }
    }

    override fun onShouldTrackItemView(position: Int) {
        // A null callback makes this a no-op.
        onShouldTrackCallback?.invoke(position)
    }

    override fun onViewEvent(contentBoxUI: ContentBoxUI) {
        scope.launch {
            // Exceptions are caught inside the coroutine, so tracking failures do not propagate to
            // the scope.
            try {
                val screenViewRoute = onScreenViewProvider()
                contentBoxUseCase.trackView(screen, screenViewRoute, contentBoxUI)
            } catch (e: Exception) {
                errorReporter?.report(e)
            }
        }
    }
}
