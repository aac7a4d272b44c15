package flowutil

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits Unit after [delay] ms and then every [period] ms, for as long as it is collected. */
fun tickerFlow(period: Long, delay: Long = 0L): Flow<Unit> = flow {
    delay(delay)
    while (true) {
        emit(Unit)
        delay(period)
    }
}
