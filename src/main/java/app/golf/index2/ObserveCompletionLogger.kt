/*
 * Logs that golf place observation ended, along with its cause. A null cause is logged as the text
 * null.
 */
package app.golf.index2

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCompletionLogger<T> : suspend (FlowCollector<T>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable?) {
        Timber.tag("golf").i("[Index] Golf places observing completed. Cause: " + cause)
    }
}
