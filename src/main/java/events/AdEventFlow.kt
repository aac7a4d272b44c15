package events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

// One-off events (navigation, clicks, ad events) from a view model or view to whoever collects them now.
class AdEventFlow<T>(private val scope: CoroutineScope? = null) {

    private val events = MutableSharedFlow<T>(extraBufferCapacity = 64)

    val flow: SharedFlow<T> = events.asSharedFlow()

    fun flow(): SharedFlow<T> = flow

    fun asSharedFlow(): SharedFlow<T> = flow

    fun tryEmit(event: T): Boolean = events.tryEmit(event)

    // Sends the event; when the buffer is full, the scope (if any) delivers it once there is room.
    fun emit(event: T) {
        if (!events.tryEmit(event)) scope?.launch { events.emit(event) }
    }

    fun post(event: T) = emit(event)

    fun send(event: T) = emit(event)
}
