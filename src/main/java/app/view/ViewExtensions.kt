/*
 * Resets per-view state kept in view tags. The clear functions walk the views returned by allViews
 * or descendants and clear each one's ViewTagState, creating that state on first access.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.descendants

private val stateTag = ViewTagIds.state
private val flagTag = ViewTagIds.flag

fun View.clearTree() {
    this.allViews
        .forEach { view ->
            view.getOrCreateState().clear()
        }
}

fun ViewGroup.clearChildren() {
    this.descendants
        .forEach { view ->
            view.getOrCreateState().clear()
        }
}

// Returns the state stored in the view's tag, attaching a new one when absent.
private fun View.getOrCreateState(): ViewTagState {
    val existing = getTag(stateTag) as ViewTagState?
    if (existing != null) return existing

    val new = ViewTagState()
    setTag(stateTag, new)
    return new
}

/**
 * The flag is kept under its own tag id, apart from the ViewTagState.
 */
fun View.setFlag(flag: Boolean) = setTag(flagTag, flag)
