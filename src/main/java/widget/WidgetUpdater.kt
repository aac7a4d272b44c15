/*
 * Keyed holder of a replaceable WidgetView with an update action.
 */
package widget

interface WidgetUpdater {
    val key: String

    var view: WidgetView

    fun update()
}
