package app.model

import chart.ChartSeries
import chart.FutureHours

data class ForecastThreeHours(
    val sunIcons: ChartSeries,
    val temperatures: ChartSeries,
    val futureHours: FutureHours
)
