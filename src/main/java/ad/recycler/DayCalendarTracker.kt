package ad.recycler

import recycler.RecyclerItem
import sp.ScreenDimens
import sp.VisibleItemsRange

/** Where the ads go in the forecast lists, kept clear of the calendar sponsor rows. */
interface DayCalendarTracker {
    fun getHoursFullscreenAdPosition(items: List<RecyclerItem>, screenDimens: ScreenDimens): Int

    fun getHoursTopAdPosition(items: List<RecyclerItem>, screenDimens: ScreenDimens): Int

    fun getDaysTopAdPosition(items: List<RecyclerItem>, screenDimens: ScreenDimens): Int

    fun getDayDetailsAdPosition(
        items: List<RecyclerItem>,
        visibleRange: VisibleItemsRange,
        screenDimens: ScreenDimens,
    ): Int

    fun isItemAtPositionWeekDivider(items: List<RecyclerItem>, position: Int): Boolean

    fun getComboTopAdPosition(screenDimens: ScreenDimens): Int
}
