/*
 * Defines badges, each with an order number and a fourteen-day duration.
 */
package app.tabs

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

sealed class Badge(val order: Int, val duration: Duration) {

    data object BottomBarArticles : Badge(2, 14.days)

    data object GolfMore : Badge(1, 14.days)
}
