/*
 * A WidgetView made of a key, context, widget id and layout.
 */
package widget

import android.content.Context

class LayoutWidgetView(
    val key: String,
    val context: Context,
    val widgetId: Int,
    val layoutId: Int,
) : WidgetView
