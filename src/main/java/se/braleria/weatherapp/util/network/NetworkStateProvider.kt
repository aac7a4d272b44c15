/*
 * Emits an event on a shared flow whenever the default network comes back after having been lost
 * or unavailable. Connectivity is tracked only while the observed lifecycle is resumed: the
 * callback is registered on resume and unregistered on pause, and observe must be called first to
 * attach it.
 */
package se.braleria.weatherapp.util.network

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import connectivity.NetworkState
import events.AdEventFlow
import org.koin.core.annotation.Single

@Single(binds = [NetworkState::class])
class NetworkStateProvider(private val connectivityManager: ConnectivityManager) : NetworkState, DefaultLifecycleObserver {

    private val _onNetworkTurnedOnEvent = AdEventFlow<Any>()
    override val onNetworkTurnedOnEvent = _onNetworkTurnedOnEvent.asSharedFlow()
    /**
     * Starts true and is not changed on pause, so a loss and a return that both happen while
     * paused produce no event.
     */
    private var isTurnedOn = true
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Emits only on the change from off to on; repeated onAvailable calls while already on
            // are ignored.
            if (!isTurnedOn) {
                _onNetworkTurnedOnEvent.emit(Any())
            }
            isTurnedOn = true
        }

        override fun onLost(network: Network) {
            isTurnedOn = false
        }

        override fun onUnavailable() {
            isTurnedOn = false
        }
    }

    override fun observe(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Unregistering a callback that is not registered throws IllegalArgumentException, for
        // example a pause with no earlier resume, so the error is swallowed.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            // do nothing
        }
    }
}
