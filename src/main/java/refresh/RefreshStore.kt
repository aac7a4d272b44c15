package refresh

import kotlinx.coroutines.flow.StateFlow

// Whether the forecast is being (re)loaded; the forecast view models set it, the screens show it.
interface RefreshStore {
    val refreshing: StateFlow<Boolean>

    fun set(isRefreshing: Boolean)
}
