/*
 * Contract for account login: login state as a flow of Success or Error, a logged-in check,
 * logout, authenticated requests parsed into a given class, one-time setup and launching the login
 * screen.
 */
package se.braleria.weatherapp.util.account.login

import android.content.Context
import com.oblera.account.webflows.activities.NotAuthed
import com.oblera.account.webflows.user.User
import kotlinx.coroutines.flow.Flow

interface LoginManager {
    val loginFlowState: Flow<LoginState>
    val isLoggedIn: Boolean
    suspend fun logOut()
    suspend fun <T> makeAuthenticatedRequest(
        user: User,
        url: String,
        clz: Class<T>
    ): T?

    fun setup()
    fun startLoginFlow(context: Context)

    /**
     * Either a signed-in user or the NotAuthed reason for not having one.
     */
    sealed class LoginState {
        data class Error(val notAuthed: NotAuthed) : LoginState()
        data class Success(val user: User) : LoginState()
    }
}
