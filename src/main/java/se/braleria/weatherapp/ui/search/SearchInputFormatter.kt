/*
 * Turns typed search text into queries to run: after 300 ms of quiet it passes empty text and
 * drops one-character or blank input, calls the hook, then waits 300 ms more before emitting, on
 * the default dispatcher.
 */
package se.braleria.weatherapp.ui.search

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import app.search2.AdFormatter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import org.koin.core.annotation.Factory

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
@Factory(binds = [AdFormatter::class])
class SearchInputFormatter(
    private val dispatcherProvider: DispatcherProvider2
) : AdFormatter {

    override fun format(
        searchFlow: Flow<String>,
        actionOnNextQuery: () -> Unit
    ): Flow<String> = searchFlow
        .debounce(DEBOUNCE_TIME_MS)
        .run { DebouncedQueryFlow(this) }
        .mapLatest {
            actionOnNextQuery.invoke()
            // A newer query during this pause cancels the older one, so resting after "ab" emits
            // it about 600 ms later.
            delay(DEBOUNCE_TIME_MS)
            it
        }
        .flowOn(dispatcherProvider.default)

    companion object {
        private const val DEBOUNCE_TIME_MS = 300L
    }
}
