package sp

// The first and last list positions on screen.
data class VisibleItemsRange(val firstVisiblePosition: Int, val lastVisiblePosition: Int)
