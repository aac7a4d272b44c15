/*
 * Works out whether the user has opted into targeted geolocation ads and caches the answer in
 * settings. The flow from refreshEnvironmentIdAndPrivacyPermission takes each non-null environment
 * id from the tracker and stores it. It then asks getPermissions for the opt-in, stores that
 * result and emits it. If any step fails, it reports the error and emits the last stored value
 * instead. getPermissions chooses the logged-in or anonymous endpoint from the current login
 * state.
 */
package se.braleria.weatherapp.data.privacygateway

import com.oblera.account.webflows.activities.NotAuthed
import se.braleria.weatherapp.util.error.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import analytics2.PulseTrackersV2
import se.braleria.weatherapp.data.network.privacygateway.PrivacyGatewayResponse
import se.braleria.weatherapp.data.network.privacygateway.PrivacyPermission
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract.Api
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract.Repository
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.account.login.LoginManager.LoginState
import app.prefs.EnvironmentSettings as SettingsRepository

internal class PrivacyGatewayRepository(
    private val privacyRestApiUrl: String,
    private val pulseIdProvider: PulseTrackersV2.PulseIdTracker,
    private val privacyGatewayApi: Api,
    private val settingsRepository: SettingsRepository,
    private val loginManager: LoginManager,
    private val errorReporter: ErrorReporter
) : Repository {

    /**
     * The path is appended straight to privacyRestApiUrl, so the base URL needs a trailing slash.
     */
    override fun getPermissionsUrlForLoggedIn(userId: String): String =
        "${privacyRestApiUrl}privacy/v2/schacc/exampleapp/user/sdrn:oblera.com:user:$userId/permissions"

    override fun refreshEnvironmentIdAndPrivacyPermission(): Flow<Boolean> =
        pulseIdProvider.getEnvironmentId().filterNotNull()
            .onEach { settingsRepository.setEnvironmentId(it) }
            .map { environmentId -> getPermissions(environmentId) }
            .onEach { hasPrivacyPermissions ->
                settingsRepository.setGeolocationPrivacyPermission(hasPrivacyPermissions)
            }
            .map { hasPrivacyPermissions -> hasPrivacyPermissions }
            .catch {
                // After catch runs, the flow completes, so later environment ids are not
                // processed. The fallback emitted is whatever permission was cached before the
                // failure.
                errorReporter.report(it)
                emit(settingsRepository.hasGeolocationPrivacyPermission())
            }

    private suspend fun getPermissions(environmentId: String): Boolean {

        //Retrieve permission depending on login state
        val loginState = loginManager.loginFlowState.first() ?: LoginState.Error(NotAuthed.NoLoggedInUser)
        val gdprPrivacyResponse = when (loginState) {
            is LoginState.Success -> {
                val url = getPermissionsUrlForLoggedIn(loginState.user.userId)
                loginManager.makeAuthenticatedRequest(
                    loginState.user, url, PrivacyGatewayResponse::class.java
                )
            }
            is LoginState.Error -> privacyGatewayApi.getPermissionsForAnonymous(environmentId)
        }

        // A null response, a null list and an empty list all give false. For example, a null
        // response becomes emptyList() and the method returns false.
        val permissions = gdprPrivacyResponse?.permissions ?: emptyList()
        return if (permissions.isEmpty()) false
        else PrivacyPermission.hasTargetedGeoAdsOptIn(permissions)
    }
}
