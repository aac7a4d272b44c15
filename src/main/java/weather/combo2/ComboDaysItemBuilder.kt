/*
 * Assembles the recycler rows for a combo forecast list from state that callers set through
 * chained setters. Each build lays out one row per day, each followed by a divider. It puts the
 * middle content boxes after the third day and the bottom boxes at the end, appends the title row,
 * and then swaps the top ad into the list. Setter state persists between builds, so later builds
 * reuse it until it is changed or cleared.
 */
package weather.combo2

import ad.recycler.DayCalendarTracker
import ad.recycler.ItemAd
import combo.ItemComboDay as ComboDayItem
import weather.combofooter.ItemComboFooter as ComboFooterItem
import logging.AppLogger
import recycler.DividerItem
import recycler.RecyclerItem
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboDayUI
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboPlaceUI
import sp.ScreenDimens

class ComboDaysItemBuilder(
    private val contentBoxHandler: ContentBoxEventsHandler,
    private val adPositionProvider: DayCalendarTracker,
) {
    private var place: WeatherComboPlaceUI? = null
    private var topAd: ItemAd? = null
    private var topAdAnchor: ScreenDimens? = null
    private var headerTitle: String? = null
    /**
     * The last list produced by build; it stays empty until build is first called.
     */
    var items: List<RecyclerItem> = mutableListOf()
        private set
    private var days: List<WeatherComboDayUI> = emptyList()
    private var contentBoxesMiddle: List<ContentBoxUI> = emptyList()
    private var contentBoxesBottom: List<ContentBoxUI> = emptyList()
    /**
     * A single divider instance is reused after every row.
     */
    private val divider = DividerItem(DividerItem.DividerType.SOLID_16)

    /**
     * Puts the ad at the tracker's position and drops the row just before it, so the ad takes that
     * row's slot. Nothing is inserted when either the ad or its anchor is null.
     */
    private fun insertTopAd(list: MutableList<RecyclerItem>) {
        val topAdData = topAd
        if (topAdData != null)
            try {
                topAdAnchor?.let {
                    val insertPos = adPositionProvider.getComboTopAdPosition(it)
                    list.add(insertPos, topAdData)
                    // For example, with [day0, divider, day1, divider] and position 2, the add
                    // gives [day0, divider, ad, day1, divider] and this removal leaves [day0, ad,
                    // day1, divider].
                    list.removeAt(insertPos - 1)
                }
            } catch (e: Exception) {
                AppLogger.tag("ComboDaysItemBuilder").error(e)
            }
    }

    private fun buildComboItems(): List<RecyclerItem> {
        val items = mutableListOf<RecyclerItem>()
        // With fewer than three days, the middle boxes are never added.
        days.forEachIndexed { index, day ->
            // The middle content boxes follow the third day
            val isThirdDay = index == 2
            // Without a place no day rows are added, but the content boxes still are.
            place?.let {
                items.add(ComboDayItem(it, day.midnight, day.providers))
                items.add(divider)
            }

            if (isThirdDay) {
                contentBoxesMiddle.forEach {
                    items.add(it.toRecyclerItem(contentBoxHandler))
                    items.add(divider)
                }
            }
        }
        contentBoxesBottom.forEach {
            items.add(it.toRecyclerItem(contentBoxHandler))
            items.add(divider)
        }
        return items
    }

    /**
     * The title becomes a footer row; a null title adds nothing.
     */
    private fun createHeader(data: String?): RecyclerItem? {
        data?.let {
            return ComboFooterItem(it)
        }
        return null
    }

    fun build(): List<RecyclerItem> {
        val items = mutableListOf<RecyclerItem>()

        items.addAll(buildComboItems())

        createHeader(headerTitle)?.let {
            items.add(it)
        }
        // The title row is appended before the ad goes in, so the ad position is counted over a
        // list that already includes it.
        insertTopAd(items)

        this.items = items
        return items
    }

    fun setContentBoxes(middle: List<ContentBoxUI>, bottom: List<ContentBoxUI>): ComboDaysItemBuilder {
        this.contentBoxesMiddle = middle
        this.contentBoxesBottom = bottom
        return this
    }

    fun setDays(days: List<WeatherComboDayUI>): ComboDaysItemBuilder {
        this.days = days
        return this
    }

    fun setTopAd(topAd: ItemAd?, topAdAnchor: ScreenDimens?): ComboDaysItemBuilder {
        this.topAd = topAd
        this.topAdAnchor = topAdAnchor
        return this
    }

    fun setHeader(title: String?): ComboDaysItemBuilder {
        this.headerTitle = title
        return this
    }

    /**
     * The next build then leaves the list without an ad.
     */
    fun clearTopAd(): ComboDaysItemBuilder {
        this.topAd = null
        this.topAdAnchor = null
        return this
    }

    fun setPlace(place: WeatherComboPlaceUI): ComboDaysItemBuilder {
        this.place = place
        return this
    }

    companion object
}
