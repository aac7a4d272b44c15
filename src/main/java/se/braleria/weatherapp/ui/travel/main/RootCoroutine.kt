/*
 * Starts each travel-screen collector as its own child coroutine of the given scope, so the flows
 * are collected concurrently and all of them stop when the scope is cancelled.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun TravelActivity.RootCoroutine(scope: CoroutineScope) {
    with(scope) {
        // this@RootCoroutine is the activity, while the inner this is the launched coroutine's
        // scope.
        launch { LaunchArgsCoroutine(this@RootCoroutine)(this) }
        launch { ContinentFlowCollector() }
        launch { ListFlowCollector() }
        launch { AltListFlowCollector() }
        launch { FlagFlowCollector() }
        launch { SecondFlagFlowCollector() }
        launch { ThirdFlagFlowCollector() }
        launch { FourthFlagFlowCollector() }
        launch { FifthFlagFlowCollector() }
        launch { SponsorFlowCoroutine(this@RootCoroutine)(this) }
    }
}
