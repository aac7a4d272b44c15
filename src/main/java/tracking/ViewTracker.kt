package tracking

/** A list row that is told once it is seen at a position (calendar sponsor rows track their view then). */
interface ViewTracker {
    fun trackItemView(position: Int)
}
