/*
 * Tracks the view of one content box with a TrackingState that moves from Idle to TrackView or
 * ViewTracked. This makes the view listener fire once and the pixel load at most once.
 * onItemViewed must run first, and trackView acts only after a view has been reported for a box
 * that has a Brandmetrics URL.
 */
package app.contentbox2

import logging.AppLogger
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import tracking.TrackingState

class ContentBoxTrackingHandler(
    private val contentBox: ContentBoxUI,
    private val viewListener: (ContentBoxUI) -> Unit,
    private val onShouldTrackItemView: (Int) -> Unit,
) {
    private var trackingState: TrackingState = TrackingState.Idle

    /**
     * Reports the first view of the content box. When it has a Brandmetrics URL, the view is
     * marked for pixel tracking and [onShouldTrackItemView] is told the position.
     */
    fun onItemViewed(position: Int) {
        // Every view after the first is ignored, because the shown code never sets the state back
        // to Idle.
        if (trackingState != TrackingState.Idle) return
        if (contentBox.hasBrandmetricsUrl) {
            trackingState = TrackingState.TrackView
            viewListener(contentBox)
            onShouldTrackItemView(position)
        } else {
            trackingState = TrackingState.ViewTracked
            viewListener(contentBox)
        }
    }

    /**
     * Loads the Brandmetrics tracking pixel into [holder] once, if a view was marked for tracking.
     */
    fun trackView(holder: ContentBoxViewHolder) {
        if (trackingState != TrackingState.TrackView) return
        // The state advances before the load is tried, so a null URL or a failing load is never
        // retried.
        trackingState = TrackingState.ViewTracked
        contentBox.data.trackingData.brandmetricsUrl?.let { url ->
            try {
                holder.trackBrandmetrics(url)
            } catch (e: Exception) {
                AppLogger.logger.tag(TAG).error(e)
            }
        }
    }

    private companion object {
        const val TAG = "ContentBoxTrackingHandler"
    }
}
