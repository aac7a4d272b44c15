package account.user

import com.oblera.account.webflows.user.User
import kotlinx.coroutines.flow.Flow

/** The signed-in user's profile, as a flow of KlartUser. */
interface UserManager {
    fun getKlartUser(user: User): Flow<KlartUser>
}
