/*
 * Computes the list index at which an ad is inserted into the hours, days, day-details and combo
 * forecast lists, from screen dimensions and the items' layout ids. Most methods first estimate
 * how many rows fit on the first screen, by floor or ceil division of the available height by the
 * row height. When a calendar-sponsor row lies within that first screen, the ad instead goes after
 * the first off-screen forecast row and is stepped forward by two until it avoids every sponsor
 * index. The class holds no state, so every result depends only on the arguments.
 */
package se.braleria.weatherapp.ui.ads

import ad.recycler.DayCalendarTracker
import app.util2.isValidIndex
import org.koin.core.annotation.Single
import recycler.DividerItem
import se.braleria.weatherapp.R
import weather.hours.items.ItemHour
import recycler.RecyclerItem
import sp.ScreenDimens
import sp.VisibleItemsRange
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Koin single bound to DayCalendarTracker, so callers receive it through that interface.
 */
@Single(binds = [DayCalendarTracker::class])
class AdPositionProvider : DayCalendarTracker {

    /**
     * Places the fullscreen ad just after the first day-0 hour row that lies below the top ad.
     * Example: with the top ad at 4 and day-0 hours at indices 1 to 8, the hour at 5 is found and
     * the result is 6.
     */
    override fun getHoursFullscreenAdPosition(
        items: List<RecyclerItem>,
        screenDimens: ScreenDimens,
        ): Int {
        val hoursTopAdPosition = getHoursTopAdPosition(items, screenDimens)
        // Fallback when no such hour exists: index 10, or the last index for shorter lists; an
        // empty list gives -1.
        val safeLastPosition = min(10, items.size - 1)
        // The cast assumes every item_hour row is an ItemHour. indexOf finds the first equal item,
        // and it is recomputed for each candidate.
        val found = items
            .filter { item -> item.layoutRes == R.layout.item_hour }
            .filter { item -> (item as ItemHour).hourData.dayIndex == 0 }
            .find { items.indexOf(it) > hoursTopAdPosition }

        return found?.let { items.indexOf(found) + 1 } ?: safeLastPosition
    }

    /**
     * Top ad for the hours list. If a sponsor row sits before the first invisible position, the ad
     * goes one past the first hour row from that position, stepped off sponsor indices; when no
     * hour row is found the search gives -1, so the ad starts at 0 before stepping.
     */
    override fun getHoursTopAdPosition(
        items: List<RecyclerItem>,
        screenDimens: ScreenDimens,
    ): Int {
        val calendarSponsorsPositions = calendarSponsorHoursPositions(items)

        val layoutManagerTopItemPosition =
            calculateFirstInvisibleItemPosition(items, screenDimens)

        if (isCalendarSponsorOnScreen(
                calendarSponsorsPositions,
                layoutManagerTopItemPosition
            )
        ) {
            return adNotNextToCalendarSponsor(
                calendarSponsorsPositions,
                firstInvisibleForecastItemPosition(
                    items,
                    R.layout.item_hour,
                    layoutManagerTopItemPosition
                ) + 1
            )
        } else {
            // Counts the rows that fit below the sticky header and top offset. Example: height
            // 2000, header 100, offset 200 and row 150 give floor(1700 / 150) = 11. If a day-0 to
            // day-1 change falls within those 11 rows, a second header takes space and floor(1600
            // / 150) = 10 is used.
            val itemsBeforeAd = screenDimens.recyclerViewPaddingBottom
                .minus(screenDimens.itemHeaderHeight)
                .minus(screenDimens.height)
                .let { remainingSpace ->
                    noOfItemsBeforeAd(remainingSpace, screenDimens.itemHeight)
                }
                .let { ad ->
                    if (areTwoStickyHeadersVisible(items, ad)) {
                        noOfItemsBeforeAd(
                            screenDimens.recyclerViewPaddingBottom
                                .minus(screenDimens.itemHeaderHeight)
                                .minus(screenDimens.height)
                                .minus(screenDimens.itemHeaderHeight), screenDimens.itemHeight
                        )
                    } else {
                        ad
                    }
                }

            // The ad is never placed before index 2, even when the space is zero or negative.
            return when {
                itemsBeforeAd <= 0 -> 2
                else -> max(itemsBeforeAd, 2)
            }
        }
    }

    /**
     * True when any of the first numberOfItems rows starts day 1 right after a day-0 row, where a
     * second sticky header appears. Non-hour rows, and index -1 for the first row, give a null day
     * and never match.
     */
    private fun areTwoStickyHeadersVisible(itemsState: List<RecyclerItem>, numberOfItems: Int): Boolean {
        var stickyHeadersVisible = false
        for (index in 0 until numberOfItems) {
            val currentItem  = itemsState.getOrNull(index) as? ItemHour
            val previousItem = itemsState.getOrNull(index-1) as? ItemHour
            val currentDay = currentItem?.hourData?.dayIndex
            val previousDay = previousItem?.hourData?.dayIndex
            //if the current hour is on day 1 and the previous one on day 0
            if (currentDay == 1 && previousDay == 0) {
                stickyHeadersVisible = true
            }
        }
        return stickyHeadersVisible
    }

    /**
     * Top ad for the days list, using week-divider rows to correct the row counts.
     */
    override fun getDaysTopAdPosition(
        items: List<RecyclerItem>,
        screenDimens: ScreenDimens,
    ): Int {
        val calendarSponsorsPositions = calendarSponsorDaysPositions(items)
        val layoutManagerTopItemPosition = calculateFirstInvisibleItemPosition(items, screenDimens)

        return if (isCalendarSponsorOnScreen(calendarSponsorsPositions, layoutManagerTopItemPosition)) {
            // Sponsor case: takes the first day row at or after the first invisible position and
            // moves it past the week dividers up to it. It floors the result at 0 when no day row
            // gives -1, steps it off sponsor indices and caps it at the list size.
            firstInvisibleForecastItemPosition(
                items,
                R.layout.item_day,
                layoutManagerTopItemPosition
            )
                .let { position ->
                    numbersOfWeekDivider(items, position)
                        .let { headers ->
                            if (headers > 0) {
                                position + headers
                            } else {
                                position
                            }
                        }
                }
                .let { safePosition ->
                    if (safePosition < 0) {
                        0
                    } else {
                        safePosition
                    }
                }
                .let { position ->
                    adNotNextToCalendarSponsor(calendarSponsorsPositions, position)
                }
                .let { safePosition ->
                    if(safePosition > items.size) {
                        return items.size
                    } else {
                        return safePosition
                    }
                }
        } else {
            // Otherwise counts the rows fitting below the top offset, finds the dividers among
            // them, and redoes the count with their height removed before adding the dividers
            // back. Example: height 2000, offset 200 and row 150 give 12; one divider of 50 gives
            // floor(1750 / 150) = 11, so the result is 12.
            screenDimens.recyclerViewPaddingBottom
                .minus(screenDimens.height)
                .let { height ->
                    noOfItemsBeforeAd(height, screenDimens.itemHeight)
                }.let { itemsBeforeAdPosition ->
                    numbersOfWeekDivider(items, itemsBeforeAdPosition)
                        .let { dividers ->
                            noOfItemsBeforeAd(
                                screenDimens.recyclerViewPaddingBottom
                                    .minus(screenDimens.height)
                                    .minus(dividers * screenDimens.comboItemDividerHeight),
                                screenDimens.itemHeight
                            ).let { finalItemsBeforeAdPosition ->
                                finalItemsBeforeAdPosition + dividers
                            }
                        }
                }
                .let { position ->
                    if (position > items.size) {
                        // A result past the end gives 1, or 0 for an empty list; a zero or
                        // negative result gives 1.
                        min(items.size, 1)
                    } else if (position <= 0){
                        1
                    } else {
                        position
                    }
                }
        }
    }

    /**
     * Ad position for the day-details list, driven by the visible range rather than by screen
     * height alone.
     */
    override fun getDayDetailsAdPosition(items: List<RecyclerItem>,
                                         visibleRange: VisibleItemsRange,
                                         screenDimens: ScreenDimens): Int {
        val calendarSponsorsPositions = calendarSponsorHoursPositions(items)

        // A sponsor before the first row past the visible range moves the ad two past the first
        // hour row from there, stepped off sponsor indices.
        if (isCalendarSponsorOnScreen(
                calendarSponsorsPositions, visibleRange.lastVisiblePosition + 1)) {
            return adNotNextToCalendarSponsor(
                calendarSponsorsPositions,
                firstInvisibleForecastItemPosition(
                    items,
                    R.layout.item_hour,
                    visibleRange.lastVisiblePosition + 1
                ) + 2
            )

        } else {
            // A first visible position of -1 is treated as 0, so the slice starts at the head of
            // the list.
            visibleRange.firstVisiblePosition
                .let { layoutManagerTopItemPosition ->
                    if (layoutManagerTopItemPosition == -1) {
                        0
                    } else {
                        visibleRange.firstVisiblePosition
                    }
                }.let { startPosition ->
                    items.slice(
                        startPosition..visibleRange.lastVisiblePosition
                    ).let { visibleItems ->
                        var count = 0
                        // Only hour, sunrise, sunset and combined sunrise-sunset rows count toward
                        // the visible height.
                        visibleItems.forEach { item ->
                            when (item.layoutRes) {
                                R.layout.item_hour,
                                R.layout.item_sunrise,
                                R.layout.item_sunset,
                                R.layout.item_sunrise_sunset -> count++
                            }
                        }
                        count
                    }
                }.let { hoursVisible ->
                    screenDimens.itemHeight.let { itemHeight ->
                        noOfItemsBeforeAd (
                            (hoursVisible * itemHeight)
                                .minus(screenDimens.height)
                                .minus(screenDimens.itemHeaderHeight), itemHeight)
                    }
                }
                .let { itemsBeforeAd ->
                    val startPosition = 3
                    // Ads go at odd offsets from 3, in steps of two rows. Example: 8 visible rows
                    // of 150, offset 200 and header 100 give floor(900 / 150) = 6, so 3 + 12 = 15.
                    // A count of 0 gives 6 and a negative count gives 5.
                    val output = if (itemsBeforeAd >= 0) {
                        (startPosition + itemsBeforeAd * 2).let {
                            if (it == startPosition)
                                startPosition +3
                            else
                                it
                        }
                    } else {
                        startPosition + 2
                    }
                    // A result beyond the list size is pulled back to the last index.
                    return if (output > items.size) {
                        items.lastIndex
                    } else {
                        output
                    }
                }
        }
    }

    /**
     * False for out-of-range positions, so callers may pass any index.
     */
    override fun isItemAtPositionWeekDivider(items: List<RecyclerItem>, position: Int): Boolean {
        return items.isValidIndex(position) && items[position].layoutRes == DividerItem.DividerType.SOLID_16.viewType
    }

    /***
     * Returns the position of the first item that doesn't fit on the screen,
     * taking the week dividers into account
     */
    private fun calculateFirstInvisibleItemPosition(
        itemsState: List<RecyclerItem>, screenDimens: ScreenDimens
    ): Int {
        val y = screenDimens.recyclerViewPaddingBottom
        val itemHeight = screenDimens.itemHeight
        val divider = screenDimens.comboItemDividerHeight
        // Example: height 2000 and row 150 give ceil(13.33) = 14 rows; two dividers of 50 reduce
        // this to ceil(1900 / 150) = 13.
        val i = ceil(y / itemHeight).toInt()
        val dividers = try {
            // The inclusive range can reach index size, where slice throws; the catch then counts
            // no dividers.
            val itemsVisible = itemsState.slice(
                0..min(itemsState.size, i)
            )
            var numberOfDividers = 0
            itemsVisible.forEach { i ->
                if (i.layoutRes == DividerItem.DividerType.SOLID_16.viewType) {
                    numberOfDividers++
                }
            }
            numberOfDividers
        } catch (e: Exception) {
            0
        }
        val newY = y - dividers * divider
        return ceil(newY / itemHeight).toInt()
    }

    /**
     * Each combo row takes its own height plus a divider, and the index is twice the row count.
     * Example: height 2000, offset 200, divider 50 and row 250 give floor(1800 / 300) = 6, so
     * index 12; zero rows give 2.
     */
    override fun getComboTopAdPosition(screenDimens: ScreenDimens): Int {
        return screenDimens.recyclerViewPaddingBottom
            .minus(screenDimens.height)
            .let { height ->
                noOfItemsBeforeAd(height, screenDimens.comboItemDividerHeight + screenDimens.comboDividerHeight)
            }.let { itemsBeforeAdPosition ->
                if (itemsBeforeAdPosition <= 0) {
                    2
                } else {
                    itemsBeforeAdPosition * 2
                }
            }
    }

    /**
     * Counts the whole rows that fit in y, dropping a partial row; a negative y gives a zero or
     * negative count.
     */
    private fun noOfItemsBeforeAd(y: Float, itemHeight: Float): Int {
        return floor(y / itemHeight).toInt()
    }

    //counts the week dividers from the start of the list up to [position]
    private fun numbersOfWeekDivider(itemsState: List<RecyclerItem>, position: Int): Int {
        // A position at or past the list size makes slice throw, which is caught and counted as
        // zero dividers; a position of -1 gives an empty slice and also zero.
        return try {
            val itemsVisible = itemsState.slice(
                0..position
            )
            var numberOfDividers = 0
            itemsVisible.forEach { i ->
                if (i.layoutRes == DividerItem.DividerType.SOLID_16.viewType) {
                    numberOfDividers++
                }
            }
            numberOfDividers
        } catch (e: Exception) {
            0
        }
    }
    private fun isCalendarSponsorOnScreen(
        calendarSponsorsPosition: List<Int>,
        layoutManagerTopItemPosition: Int
    ): Boolean {
        if (calendarSponsorsPosition.isEmpty()) return false
        // True when any sponsor index lies before the given position, that is, within the rows
        // treated as on screen.
        return calendarSponsorsPosition.any { it < layoutManagerTopItemPosition }
    }

    /**
     * indexOf returns the first equal item, so equal sponsor rows share one index.
     */
    private fun calendarSponsorDaysPositions(hoursState: List<RecyclerItem>): List<Int> {
        return hoursState.filter { it.layoutRes == R.layout.item_calendar_sponsor_days }
            .map {
                hoursState.indexOf(it)
            }

    }

    /***
     * Method which checks if [position] points to a Calendar Sponsor,
     * if so searches for next index that is free of Calendar Sponsor
     */
    private fun adNotNextToCalendarSponsor(list: List<Int>, position: Int): Int {
        // Steps forward by two until the position is not a sponsor index. Example: sponsors at 5
        // and 7 with position 5 give 7, then 9.
        return if (position !in list) {
            position
        } else {
            adNotNextToCalendarSponsor(list, position + 2)
        }
    }

    private fun calendarSponsorHoursPositions(forecastState: List<RecyclerItem>): List<Int> {
        return forecastState.filter { it.layoutRes == R.layout.item_calendar_sponsor_hours }
            .map {
                forecastState.indexOf(it)
            }
    }

    private fun firstInvisibleForecastItemPosition(
        forecastState: List<RecyclerItem>,
        layoutId: Int,
        layoutManagerTopItemPosition: Int
    ): Int {
        // Searches from the given position to the end; a position past the last index gives an
        // empty range and thus -1.
        val dayItem = forecastState.slice(
            layoutManagerTopItemPosition..forecastState.lastIndex
        ).find { it.layoutRes == layoutId }
        return dayItem?.let {
            forecastState.indexOf(it)
        } ?: -1
    }
}
