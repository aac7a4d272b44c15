package navigation

import kotlinx.coroutines.flow.Flow

// The bottom navigation bar as the handler drives it: select a tab, show a badge, hear tab taps.
interface BottomNavigation {

    fun setBadgeVisible(itemId: Int, isVisible: Boolean)

    fun selectItem(itemId: Int)

    fun getSelectionFlow(): Flow<Int>
}
