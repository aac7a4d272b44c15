package app.util

/**
 * Returns true if this instance holds no bytes.
 */
fun SwimViewModel.isEmpty(): Boolean = size() == 0
