/*
 * Contract that maps a search-string flow to a new flow, with a no-argument callback.
 */
package app.search2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

public interface AdFormatter {
    Flow<String> format(Flow<String> searchFlow, Function0<Unit> actionOnNextQuery);
}
