package analytics2

import analytics2.PulseAnalytics.ScreenNames.Screen

/** The sdrn ids of Pulse pages and of the UI elements on them (client as in the article ids). */
object ElementIds {
    object ElementIdResolver {
        fun idFor(screen: Screen): String = "sdrn:klartse:page:${screen.name}"

        fun idFor(screen: Screen, elementName: String): String = "sdrn:klartse:uielement:${screen.name}:$elementName"
    }
}
