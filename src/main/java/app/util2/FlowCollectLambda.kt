/*
 * Collects a flow by passing each emitted value to a suspending function.
 */
package app.util2

import kotlinx.coroutines.flow.Flow

internal suspend fun FlowCollectLambda(
    flow: Flow<*>,
    function: suspend (Any?) -> Unit
) = flow.collect(FunctionFlowCollector(function))
