package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun TravelActivity.RootCoroutine(scope: CoroutineScope) {
    with(scope) {
        launch { InitCoroutine() }
        launch { ContinentFlowCollector() }
        launch { ListFlowCollector() }
        launch { AltListFlowCollector() }
        launch { FlagFlowCollector() }
        launch { SecondFlagFlowCollector() }
        launch { ThirdFlagFlowCollector() }
        launch { FourthFlagFlowCollector() }
        launch { FifthFlagFlowCollector() }
        launch { SponsorCoroutine() }
    }
}
