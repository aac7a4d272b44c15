/*
 * Mirrors the login manager's state into the Pulse tracker's global user identity.
 * observeLoginState returns a flow that marks the user identified on success, or anonymous when no
 * user is logged in, as each state passes through. Nothing happens until the caller collects the
 * returned flow.
 */
package app.pulse

import com.oblera.account.webflows.activities.NotAuthed
import com.oblera.account.webflows.user.User
import com.oblera.pulse.tracker.Helpers
import com.oblera.pulse.tracker.PulseTracker
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.account.login.LoginManager.LoginState

class LoginStateTracker(
    private val loginSystemId: String,
    private val loginManager: LoginManager,
    private val pulseTracker: PulseTracker
) {

    fun observeLoginState() =
        loginManager.loginFlowState.onEach {
            when (it) {
                is LoginState.Success -> notifyPulseLoggedIn(it.user)

                is LoginState.Error -> {
                    // Only the no-logged-in-user error switches Pulse to anonymous; any other
                    // error cause leaves the tracker's current user as it was.
                    when (it.notAuthed) {
                        is NotAuthed.NoLoggedInUser -> notifyPulseAnonymous()
                        else -> Unit
                    }
                }
            }
        }

    private fun notifyPulseAnonymous() {
        AppLogger.tag(TAG_PULSE_LOGIN_TRACKER).info("Notifying Pulse about Anonymous User...")
        pulseTracker.global().setUserAnonymous()
    }

    private fun notifyPulseLoggedIn(
        user: User
    ) {
        AppLogger.tag(TAG_PULSE_LOGIN_TRACKER).info("Notifying Pulse about LoggedIn User(id:${user.userId})...")
        // The identifier sent combines the login system id with the user id through
        // Helpers.formatUserId, rather than the bare user id.
        pulseTracker.global().setUserIdentified(Helpers.formatUserId(loginSystemId, user.userId))
    }

    companion object {
        private const val TAG_PULSE_LOGIN_TRACKER = "ObserveLoginState"
    }
}
