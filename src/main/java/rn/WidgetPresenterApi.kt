/*
 * Removes widgets by id and redraws one widget through a renderer.
 */
package rn

interface WidgetPresenterApi {
    fun uninstallWidgets(ids: List<Int>)

    fun updateWidget(appWidgetId: Int, view: WidgetRenderer)
}
