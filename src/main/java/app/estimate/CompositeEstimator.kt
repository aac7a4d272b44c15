package app.estimate

import app.estimators.ItemEstimator
import app.forecast2.ForecastCardState

class CompositeEstimator(
    private val estimators: List<ItemEstimator>,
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
        val estimator = estimators.firstOrNull { it.canEstimate(state) } ?: return 0

        return estimator.estimate(state, density, width)
    }
}
