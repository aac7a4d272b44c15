/*
 * Ties a user session to whether any activity is started. The first start, unless it follows a
 * configuration change, begins observing the repository's session flow and starts or resumes the
 * session. The last real stop saves the session and then cancels that observation. Each session
 * with a new id updates currentSessionId and triggers a forecast location update. All work runs in
 * one Main-dispatched supervisor scope, so one failed coroutine does not cancel the others.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.session2.UserSession
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.repository.session.SessionRepositoryContract
import se.braleria.weatherapp.domain.weather.usecase.SetForecastLocationUseCase

class SessionLifecycleObserver(
    private val sessionRepository: SessionRepositoryContract.Repository,
    private val setForecastLocationUseCase: SetForecastLocationUseCase,
    private val errorReporter: ErrorReporter,
) : Application.ActivityLifecycleCallbacks {

    /**
     * The SupervisorJob keeps a failing child from cancelling the scope and its sibling
     * coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var startedActivityCount = 0
    /**
     * Stays set from the most recent stop until the next stop. For a rotation, the stop sets it
     * true and the count goes from 1 to 0, so nothing is saved. The following start then sees the
     * flag and skips startSession.
     */
    private var wasChangingConfigurations = false
    private var sessionJob: Job? = null
    private var currentSessionId: String? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        // Only the transition from zero started activities starts a session. A switch between two
        // activities starts the new one before stopping the old one, so the count never reaches
        // zero.
        if (startedActivityCount == 0 && !wasChangingConfigurations) {
            startSession()
        }
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        wasChangingConfigurations = activity.isChangingConfigurations
        startedActivityCount--

        if (startedActivityCount == 0 && !wasChangingConfigurations) {
            saveSessionOnStop()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private fun startSession() {
        observeSession()
        scope.launch {
            try {
                sessionRepository.startOrResume()
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    private fun saveSessionOnStop() {
        // The job is captured now so the cancel hits the observation that was active at this stop,
        // even if a later start has replaced sessionJob before the save finishes.
        val observation = sessionJob
        scope.launch {
            try {
                try {
                    sessionRepository.saveSession()
                } catch (e: Exception) {
                    errorReporter.report(e)
                }
            } finally {
                // Runs even if the save throws something other than an Exception or the coroutine
                // is cancelled.
                observation?.cancel()
            }
        }
    }

    private fun observeSession() {
        // Cancels any previous collector, so at most one observation is ever running.
        sessionJob?.cancel()
        sessionJob = sessionRepository.observeSession()
            .onStart { AppLogger.instance.tag("UserSession").log("Observing Session...") }
            .distinctSession()
            .onEach {
                AppLogger.instance.tag("UserSession").log("Hey, there's a new Session: $it")
                // This is set before the location update, so the filter drops repeats of this id.
                // It is never cleared on stop, so after a restart the same session id does not
                // trigger the update again.
                currentSessionId = it.id
                setForecastLocation()
            }
            .onCompletion {
                AppLogger.instance.tag("UserSession").log("Session observation completed")
            }
            .launchIn(scope)
    }

    private suspend fun setForecastLocation() {
        try {
            setForecastLocationUseCase.execute(
                SetForecastLocationUseCase.RequestParams(null, false)
            )
        } catch (e: Exception) {
            errorReporter.report(e)
        }
    }

    private fun Flow<UserSession>.distinctSession(): Flow<UserSession> = DistinctSessionFlow(this)

    // Passes on only sessions whose id differs from the current one.
    private inner class DistinctSessionFlow(
        private val upstream: Flow<UserSession>,
    ) : Flow<UserSession> {
        override suspend fun collect(collector: FlowCollector<UserSession>) {
            upstream.collect(DistinctSessionCollector(collector))
        }

        private inner class DistinctSessionCollector(
            private val collector: FlowCollector<UserSession>,
        ) : FlowCollector<UserSession> {
            override suspend fun emit(value: UserSession) {
                // For example, with a current id of "a" and emissions a, a, b, only b is passed
                // downstream.
                if (value.id != currentSessionId) {
                    collector.emit(value)
                }
            }
        }
    }
}
