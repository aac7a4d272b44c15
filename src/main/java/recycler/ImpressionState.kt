package recycler

// Whether a row's view has been tracked as an impression yet.
enum class ImpressionState {
    Idle,
    ViewTracked
}
