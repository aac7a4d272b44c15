package app.golf.index2

import cq.a_2
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCompletionLogger<T> : suspend (FlowCollector<T>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable?) {
        a_2.a.j("golf").f("[Index] Golf places observing completed. Cause: " + cause)
    }
}
