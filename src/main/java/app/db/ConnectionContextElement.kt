/*
 * Wraps a ConnectionWrapper as a coroutine context element, so coroutine code can find it in its
 * context through the Key companion.
 */
package app.db

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element holding a connection wrapper.
 */
internal class ConnectionContextElement(
    private val connectionWrapper: ConnectionWrapper,
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<ConnectionContextElement>
        get() = Key

    companion object Key : CoroutineContext.Key<ConnectionContextElement>

    fun getConnectionWrapper(): ConnectionWrapper = connectionWrapper
}
