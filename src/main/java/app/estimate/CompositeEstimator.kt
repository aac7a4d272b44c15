/*
 * Sums the estimated heights of forecast cards, picking for each card the first strategy, in list
 * order, whose supports check accepts it.
 */
package app.estimate

import app.notification3.HeightStrategy
import app.forecast2.ForecastCardState

class CompositeEstimator(
    private val estimators: List<HeightStrategy>,
) {
    fun estimateAll(
        items: List<ForecastCardState>,
        density: Int,
        width: Int,
    ): Int {
        return items.sumOf {
            estimateSingle(
                state = it,
                density = density,
                width = width,
            )
        }
    }

    private fun estimateSingle(
        state: ForecastCardState,
        density: Int,
        width: Int,
    ): Int {
        // A card that no strategy supports adds zero height, and earlier strategies take
        // precedence.
        val estimator = estimators.firstOrNull { it.supports(state) } ?: return 0

        return estimator.measureHeight(state, width, density)
    }
}
