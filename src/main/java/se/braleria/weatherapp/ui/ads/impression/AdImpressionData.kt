/*
 * Holds the tracking record for one ad placement as an immutable value that moves through loading,
 * rendering or failure, first sight and viewing. Each mark method returns a copy with that step's
 * timestamp and status. Callers chain markLoading, then markRendered or markFailed, then
 * markFirstSeen and markViewed. describe turns the collected fields, and the delays between
 * consecutive timestamps, into one log line.
 */
package se.braleria.weatherapp.ui.ads.impression

import ad.recycler.AdLayout
import com.appnexus.opensdk.AdView
import se.braleria.weatherapp.util.time.Timestamp

/**
 * adPosition defaults to -1, which describe treats as not set. Only placementName is required, so
 * a new record starts with status None.
 */
data class AdImpression(
    val placementName: String,
    private val adScreenName: String? = null,
    val adCreativeId: String? = null,
    internal val adHeight: String? = null,
    private val adWidth: String? = null,
    val adFormat: AdLayout? = null,
    val adPosition: Int = -1,
    val adRequestedTimestamp: Timestamp? = null,
    private val adRetrievedTimestamp: Timestamp? = null,
    private val adImpressedTimestamp: Timestamp? = null,
    private val adViewedTimestamp: Timestamp? = null,
    val adStatus: AdStatus = AdStatus.None,
) {
    fun isCollapsable(): Boolean = adFormat == AdLayout.Collapsable

    fun markLoading(
        timestamp: Timestamp,
    ): AdImpression {
        return copy(
            adRequestedTimestamp = timestamp,
            adStatus = AdStatus.Loading
        )
    }

    /**
     * A failure always forces the layout to Collapsable, and a null error code is recorded as -1.
     */
    fun markFailed(
        timestamp: Timestamp,
        position: Int,
        errorCode: Int?
    ): AdImpression {
        return copy(
            adRetrievedTimestamp = timestamp,
            adFormat = AdLayout.Collapsable,
            adPosition = position,
            adStatus = AdStatus.Failed(errorCode ?: -1)
        )
    }

    fun markFirstSeen(timestamp: Timestamp): AdImpression {
        return copy(
            adStatus = AdStatus.FirstSeen,
            adImpressedTimestamp = timestamp,
        )
    }

    fun markRendered(
        timestamp: Timestamp,
        position: Int,
        adFormat: AdLayout?,
        view: AdView?
    ): AdImpression {
        // A missing format gives Failed(-1), Collapsable gives Failed(2), and any other layout
        // counts as Rendered. A null format is stored as Collapsable. Creative id and size are
        // read from the view only when it is present.
        val status =
            when (adFormat) {
                null -> AdStatus.Failed(-1)
                AdLayout.Collapsable -> AdStatus.Failed(2)
                else -> AdStatus.Rendered
            }
        return copy(
            adCreativeId = view?.adResponseInfo?.creativeId,
            adHeight = view?.creativeHeight?.toString(),
            adWidth = view?.creativeWidth?.toString(),
            adFormat = adFormat ?: AdLayout.Collapsable,
            adPosition = position,
            adRetrievedTimestamp = timestamp,
            adStatus = status
        )
    }

    fun markViewed(timestamp: Timestamp): AdImpression {
        return copy(
            adStatus = AdStatus.Viewed,
            adViewedTimestamp = timestamp,
        )
    }

    /**
     * Returns end minus start in milliseconds with an ms suffix. For example, a request at 1000
     * and retrieval at 1350 epoch millis gives 350ms. Returns null when either timestamp is
     * missing.
     */
    private fun formatDelay(
        start: Timestamp?,
        end: Timestamp?,
    ): String? {
        if (start != null && end != null) {
            return "${end.toEpochMilli() - start.toEpochMilli()}ms"
        }
        return null
    }

    fun describe(): String {
        val loadTime =
            formatDelay(
                start = adRequestedTimestamp,
                end = adRetrievedTimestamp,
            )
        val impDelay =
            formatDelay(
                start = adRetrievedTimestamp,
                end = adImpressedTimestamp,
            )
        val viewDelay =
            formatDelay(
                start = adImpressedTimestamp,
                end = adViewedTimestamp,
            )
        // Optional fields are added only when set, so the line grows as the record advances
        // through its states.
        val parts =
            mutableListOf<String>().apply {
                add("Placement: $placementName")
                adFormat?.let { add("Format: $adFormat") }
                adCreativeId?.let { add("Creative ID: $it") }
                // Size appears only when both width and height are known, written as width x
                // height.
                adWidth?.let { w -> adHeight?.let { h -> add("Size: ${w}x${h}") } }
                if (adPosition != -1) add("Position: $adPosition")
                loadTime?.let { add("Load Time: $loadTime") }
                impDelay?.let { add("Impression Delay: $impDelay") }
                viewDelay?.let { add("View Delay: $viewDelay") }
                add("Status: $adStatus")
            }
        return parts.joinToString(", ")
    }

    /**
     * Only Failed carries data, its error code. The other states are objects that describe prints
     * by name.
     */
    sealed interface AdStatus {
        data object None: AdStatus
        data object Loading: AdStatus
        data object Rendered : AdStatus
        data class Failed(val errorCode: Int) : AdStatus
        data object FirstSeen : AdStatus
        data object Viewed : AdStatus
    }
}
