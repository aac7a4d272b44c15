package se.braleria.weatherapp.data.repository.session

import duration.DurationConverter
import duration.DurationFormatter
import duration.DurationUnit
import app.session2.UserSession
import logging.AppLogger
import flow.CoroutineScopeHolder
import flow.MutableSessionState
import flow.ObservableSessionState
import org.koin.core.annotation.Single

@Single(binds = [SessionRepositoryContract.Repository::class])
class SessionRepository : SessionRepositoryContract.Repository {

    private val sessionState: MutableSessionState<UserSession> = CoroutineScopeHolder.create(createNewSession())

    private fun createNewSession(now: Long = System.currentTimeMillis()): UserSession =
        UserSession(lastActive = now, createdAt = now)

    override fun observeSession(): ObservableSessionState<UserSession> = sessionState

    override suspend fun saveSession() {
        val updated = sessionState.value.copy(lastActive = System.currentTimeMillis())
        sessionState.value = updated
    }

    override suspend fun startOrResume(): UserSession {
        val now = System.currentTimeMillis()
        val current = sessionState.value
        
        return if (current.isExpired()) {
            val new = createNewSession(now)
            sessionState.value = new

            // Log the elapsed time together with the new session
            val duration = DurationConverter.toDuration(now - current.lastActive, DurationUnit.MILLISECONDS)
            AppLogger.tag("UserSession").log("Session expired (${DurationFormatter.format(duration)}), new session started: $new")
            new
        } else {
            // Resume session – update lastActive
            val updated = current.copy(lastActive = now)
            sessionState.value = updated
            updated
        }
    }
}
