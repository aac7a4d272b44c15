/*
 * A two-case result with no payload, so callers can branch on it exhaustively with when.
 */
package app.syviren

sealed class ReviewOutcome {
    data object Handled : ReviewOutcome()
    data object NotHandled : ReviewOutcome()
}
