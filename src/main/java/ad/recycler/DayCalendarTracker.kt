package ad.recycler

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import sp.ScreenDimens
import sp.VisibleItemsRange

/** Where the ads go in the forecast lists, kept clear of the calendar sponsor rows. */
interface DayCalendarTracker {
    fun getHoursFullscreenAdPosition(items: List<RecyclerViewItem<*>>, screenDimens: ScreenDimens): Int

    fun getHoursTopAdPosition(items: List<RecyclerViewItem<*>>, screenDimens: ScreenDimens): Int

    fun getDaysTopAdPosition(items: List<RecyclerViewItem<*>>, screenDimens: ScreenDimens): Int

    fun getDayDetailsAdPosition(
        items: List<RecyclerViewItem<*>>,
        visibleRange: VisibleItemsRange,
        screenDimens: ScreenDimens,
    ): Int

    fun isItemAtPositionWeekDivider(items: List<RecyclerViewItem<*>>, position: Int): Boolean

    fun getComboTopAdPosition(screenDimens: ScreenDimens): Int
}
