package tracking

/** How far the view tracking of one list item has come. */
enum class TrackingState { Idle, TrackView, ViewTracked }
