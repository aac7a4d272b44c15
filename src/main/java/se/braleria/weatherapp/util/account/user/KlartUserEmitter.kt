/*
 * Maps each received UserProfileResponse into a KlartUser, built from the profile's email and the
 * user's account pages URL read again on every emission, and forwards it to the downstream
 * collector.
 */
package se.braleria.weatherapp.util.account.user

import account.user.KlartUser
import com.oblera.account.webflows.api.UserProfileResponse
import com.oblera.account.webflows.user.User
import kotlinx.coroutines.flow.FlowCollector

class KlartUserEmitter(
    private val collector: FlowCollector<KlartUser>,
    private val impl: UserManagerImpl,
    private val user: User
) : FlowCollector<UserProfileResponse> {

    override suspend fun emit(value: UserProfileResponse) =
        collector.emit(
            KlartUser(
                value.email.toString(),
                impl.getAccountSettingsUrl(user)
            )
        )
}
