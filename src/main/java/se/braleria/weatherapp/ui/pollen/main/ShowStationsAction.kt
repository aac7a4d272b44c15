/*
 * Logs the stations-navigation event and then switches to the pollen stations tab; analytics and
 * the view are both reached through the combiner's presenter.
 */
package se.braleria.weatherapp.ui.pollen.main

import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.util.analytics.ga.events.StationsNavigationEvent
import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavTab

internal class ShowStationsAction(
    private val pollens: List<*>,
    config: Config,
    private val combiner: PollenCombiner<*, *, *, *, *, *, *>,
) : () -> Unit {
    override fun invoke() {
        combiner.presenter.analyticsRepository.trackEvent(StationsNavigationEvent.SHOW_STATIONS)
        combiner.presenter.pollenView.navigateTo(BottomNavTab.POLLEN_STATIONS)
    }
}
