/*
 * Lazily yields this view first, then all of its descendants only when it is a ViewGroup.
 */
package view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Returns a [Sequence] over this view followed by all of its descendants.
 */
internal fun View.viewTreeFlow(): Sequence<View> {
    return sequence {
        yield(this@viewTreeFlow)
        if (this@viewTreeFlow is ViewGroup) {
            yieldAll(this@viewTreeFlow.descendants)
        }
    }
}
