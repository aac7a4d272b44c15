/*
 * Turns a signed-in User into a flow of KlartUser values. The profile fetch's callback result is
 * bridged into a callbackFlow by handleResult, and KlartUserFlow then maps each received profile
 * into a KlartUser holding the email and the account pages URL. A successful result is sent
 * downstream, while a failed fetch cancels the producer scope instead of emitting anything.
 */
package se.braleria.weatherapp.util.account.user

import account.user.KlartUser
import account.user.UserManager
import com.oblera.account.webflows.api.UserProfileResponse
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.koin.core.annotation.Factory

@Factory([UserManager::class])
class UserManagerImpl : UserManager {

    override fun getKlartUser(user: User): Flow<KlartUser> {
        return KlartUserFlow(getUserProfileData(user), this, user)
    }

    private fun getUserProfileData(user: User): Flow<UserProfileResponse> =
        callbackFlow {
            user.fetchProfileData {
                handleResult(this, it)
            }
            // This suspends until the collector cancels, handleResult closes after the result or
            // cancels on error, so the flow stays open until the callback has delivered its result.
            awaitClose()
        }

    private fun handleResult(
        scope: ProducerScope<UserProfileResponse>,
        it: Either<*, UserProfileResponse>,
    ) {
        when (it) {
            is Either.Right -> {
                scope.trySendBlocking(it.value).getOrThrow()
                scope.close()
            }

            is Either.Left ->
                scope.cancel("Error ${it.value}")
        }
    }

    internal fun getAccountSettingsUrl(user: User): String {
        return user.accountPagesUrl().toExternalForm()
    }
}
