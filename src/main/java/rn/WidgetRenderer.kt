/*
 * Draws a widget's view from the state it is given.
 */
package rn

import app.widget.WidgetUIState

interface WidgetRenderer {
    fun render(state: WidgetUIState)
}
