/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 */
package com.oblera.account.webflows.activities

sealed class NotAuthed {
    object NoLoggedInUser : NotAuthed()
    object CancelledByUser : NotAuthed()
    object AuthInProgress : NotAuthed()
    data class LoginFailed(val error: Throwable) : NotAuthed()
}
