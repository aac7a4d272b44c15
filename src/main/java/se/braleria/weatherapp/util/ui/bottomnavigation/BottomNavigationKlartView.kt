/*
 * Extends the Material bottom navigation view to serve as the BottomNavigation used by the
 * handler. Selection events are exposed as a cold flow backed by the view's single item-selected
 * listener. The Articles item is the only one that gets a badge, and that badge is created lazily.
 */
package se.braleria.weatherapp.util.ui.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import navigation.BottomNavigation
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import se.braleria.weatherapp.R

class BottomNavigationKlartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomNavigationView(context, attrs, defStyleAttr), BottomNavigation {

    /**
     * Hiding works for any item that already has a badge. Showing works only for the Articles
     * item, which creates its badge on first use.
     */
    override fun setBadgeVisible(itemId: Int, isVisible: Boolean) {
        val badgeView = getBadge(itemId)

        if (!isVisible) {
            badgeView?.setVisible(false)
        } else if (itemId == R.id.articles_bottom) {
            (badgeView ?: createArticleBadge()).setVisible(true)
        }
    }

    /**
     * The max character count is set to the label's length so the whole text is shown. The 8dp and
     * 6dp offsets are converted to pixels.
     */
    private fun createArticleBadge(): BadgeDrawable {
        return getOrCreateBadge(R.id.articles_bottom).apply {
            val text = resources.getString(R.string.badge_new)
            setMaxCharacterCount(text.length)
            horizontalOffset = dpToPx(8F).toInt()
            verticalOffset = dpToPx(6F).toInt()
            this.text = text
        }
    }

    /**
     * With a density of 2.75, for example, 8dp becomes 22px, which the caller truncates to an int.
     */
    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    override fun selectItem(itemId: Int) {
        if (selectedItemId == itemId) return
        selectedItemId = itemId
    }

    /**
     * Only one listener can be set at a time, so a second collector replaces the first. The
     * listener returns true so the tapped item is shown as selected. awaitClose clears the
     * listener when the collector is cancelled.
     */
    override fun getSelectionFlow(): Flow<Int> = callbackFlow {
        setOnItemSelectedListener {
            trySendBlocking(it.itemId)
            true
        }
        awaitClose {
            setOnItemSelectedListener(null)
        }
    }
}
