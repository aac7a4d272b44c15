/*
 * Adapts a suspending lambda into a FlowCollector, so equality and hashing follow the wrapped
 * function rather than the collector instance.
 */
package app.util2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

// Forwards every emitted value to the wrapped function.
internal class FunctionFlowCollector(
    private val function: suspend (Any?) -> Unit
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) = function(value)

    /**
     * Two collectors are equal only when both are FunctionAdapter collectors wrapping equal
     * functions; anything else compares false.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is FlowCollector<*> -> false
        other !is FunctionAdapter -> false
        else -> getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
