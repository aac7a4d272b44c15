/*
 * Exposes the identifiers held in the tracker environment's LiveData objects to callers as flows
 * or one-off snapshots. getEnvironmentId bridges the environment-id LiveData into a callback flow
 * that observes only while a collector is active. The two Xandr id methods read the
 * advertising-identifier LiveData either once, for its current value, or continuously through
 * asFlow. Missing identifiers become empty strings, never nulls, in the returned id pairs.
 */
package se.braleria.weatherapp.util.analytics.pulse.idprovider

import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import logging.AppLogger
import com.oblera.pulse.tracker.PulseTracker
import analytics2.PulseTrackersV2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.core.annotation.Single

@Single(binds = [PulseTrackersV2.PulseIdTracker::class])
class PulseIdProvider(
    private val pulseTracker: PulseTracker
) : PulseTrackersV2.PulseIdTracker
{
    override fun getEnvironmentId(): Flow<String?>
    {
        return callbackFlow<String> {
            val source = pulseTracker.pulseEnvironment.getEnvironmentIdLiveData()
            // Null values are dropped, so the flow emits only non-null ids; trySendBlocking blocks
            // the observer's thread if the channel buffer is full.
            val observer = Observer<String?> { value ->
                if (value != null)
                {
                    trySendBlocking(value)
                }
            }
            // LiveData requires observeForever to be called on the main thread, so collection must
            // start in a main-thread context.
            source.observeForever(observer)
            // awaitClose keeps the flow open until cancellation and then unregisters the observer,
            // so the forever-observer does not outlive its collector.
            awaitClose { source.removeObserver(observer) }
        }
    }

    override fun getLatestXandrPpIds(): PulseTrackersV2.XandrPpIds
    {
        // Reads the current value without observing, so before any identifiers have arrived this
        // yields two empty strings.
        val ids = pulseTracker.pulseEnvironment.getAdvertisingIdentifiersLiveData().value
        return if (ids != null)
        {
            PulseTrackersV2.XandrPpIds(
                ppId1 = ids.xandr?.ppId1 ?: "",
                ppId2 = ids.xandr?.ppId2 ?: "",
            )
        } else {
            PulseTrackersV2.XandrPpIds(
                ppId1 = "",
                ppId2 = "",
            )
        }
    }

    override fun observeXandrPpIds(): Flow<PulseTrackersV2.XandrPpIds?>
    {
        // asFlow observes only while collected, logs each emission, then maps it; a null value
        // becomes a pair of empty strings.
        return pulseTracker.pulseEnvironment.getAdvertisingIdentifiersLiveData()
            .asFlow()
            .onEach { ids ->
                AppLogger.tag("PulseIdProvider").debug("Received new Xandr Ids: PPID1 = ${ids?.xandr?.ppId1}, PPID2 = ${ids?.xandr?.ppId2}, AdId ${ids?.xandr?.adId} ")
            }
            .map { ids ->
                PulseTrackersV2.XandrPpIds(
                    ppId1 = ids?.xandr?.ppId1 ?: "",
                    ppId2 = ids?.xandr?.ppId2 ?: "",
                )
            }
    }
}
