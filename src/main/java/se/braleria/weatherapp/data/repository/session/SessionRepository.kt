/*
 * Keeps one in-memory user session in a state flow that callers observe. startOrResume either
 * refreshes the session's lastActive time or, when the current session reports itself expired,
 * replaces it with a fresh one and logs the gap.
 */
package se.braleria.weatherapp.data.repository.session

import app.session2.UserSession
import logging.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.annotation.Single
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Single(binds = [SessionRepositoryContract.Repository::class])
class SessionRepository : SessionRepositoryContract.Repository {

    /**
     * Seeded at construction, so a session exists before any call; the state lives only in this
     * flow.
     */
    private val sessionState: MutableStateFlow<UserSession> = MutableStateFlow(createNewSession())

    private fun createNewSession(now: Long = System.currentTimeMillis()): UserSession =
        UserSession(lastActive = now, createdAt = now)

    override fun observeSession(): StateFlow<UserSession> = sessionState

    override suspend fun saveSession() {
        // Only lastActive moves; createdAt keeps the time the session was made.
        val updated = sessionState.value.copy(lastActive = System.currentTimeMillis())
        sessionState.value = updated
    }

    override suspend fun startOrResume(): UserSession {
        val now = System.currentTimeMillis()
        val current = sessionState.value
        
        // Expiry is judged on the stored session, before lastActive is touched.
        return if (current.isExpired()) {
            val new = createNewSession(now)
            sessionState.value = new

            // Log the elapsed time together with the new session
            val duration = (now - current.lastActive).toDuration(DurationUnit.MILLISECONDS)
            AppLogger.tag("UserSession").log("Session expired ($duration), new session started: $new")
            new
        } else {
            // Resume session – update lastActive
            val updated = current.copy(lastActive = now)
            sessionState.value = updated
            updated
        }
    }
}
