/*
 * A marker type for widget views; it declares no members.
 */
package widget

interface WidgetView
