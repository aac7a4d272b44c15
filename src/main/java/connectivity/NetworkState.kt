package connectivity

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.SharedFlow

// Network return events for a screen: emits when the network comes back after being lost, while
// the observing lifecycle owner is started.
interface NetworkState {
    val onNetworkTurnedOnEvent: SharedFlow<Any>
    fun observe(lifecycleOwner: LifecycleOwner)
}
