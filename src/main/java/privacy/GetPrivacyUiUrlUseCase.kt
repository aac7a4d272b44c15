/*
 * The privacy settings page for the signed-in user, as the privacy gateway addresses it; empty
 * when nobody is signed in (the splash then skips the privacy settings step).
 */
package privacy

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

class GetPrivacyUiUrlUseCase(
    private val privacyGatewayRepository: PrivacyGatewayContract.Repository,
    private val loginManager: LoginManager,
    private val dispatcherProvider: DispatcherProvider,
) {
    data class PrivacyUiUrl(val url: String)

    suspend fun execute(): PrivacyUiUrl = withContext(dispatcherProvider.io) {
        val state = loginManager.loginFlowState.first()
        PrivacyUiUrl(
            if (state is LoginManager.LoginState.Success) {
                privacyGatewayRepository.getPermissionsUrlForLoggedIn(state.user.userId)
            } else {
                ""
            }
        )
    }
}
