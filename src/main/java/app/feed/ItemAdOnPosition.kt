/*
 * Pairs an ad list item with an Int position.
 */
package app.feed

import ad.recycler.ItemAd

data class ItemAdOnPosition(
    val position: Int,
    val itemAd: ItemAd
)
