/*
 * Wraps the profile flow so that every collection of this flow collects the profile flow through a
 * KlartUserEmitter, which turns each profile into a KlartUser for the downstream collector.
 */
package se.braleria.weatherapp.util.account.user

import account.user.KlartUser
import com.oblera.account.webflows.api.UserProfileResponse
import com.oblera.account.webflows.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KlartUserFlow(
    private val profileFlow: Flow<UserProfileResponse>,
    private val impl: UserManagerImpl,
    private val user: User
) : Flow<KlartUser> {

    override suspend fun collect(collector: FlowCollector<KlartUser>) =
        profileFlow.collect(KlartUserEmitter(collector, impl, user))
}
