/*
 * Implements LoginManager as one shared Koin instance on top of the account client. Login state
 * comes from the client's auth-result LiveData, turned into a Flow where Left becomes Error and
 * Right becomes Success. The client's callback APIs for resuming a session and making
 * authenticated requests are wrapped as suspend functions with suspendCancellableCoroutine. In
 * each of them, the callback resumes the coroutine once, with a value or with null. Failures go to
 * the error reporter and come back as null or a logged-out state instead of being thrown.
 */
package se.braleria.weatherapp.util.account.login

import android.content.Context
import androidx.lifecycle.asFlow
import com.google.gson.Gson
import com.oblera.account.webflows.activities.AuthResultLiveData
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import com.oblera.account.webflows.activities.NotAuthed
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.persistence.StorageError
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import okhttp3.Response
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.account.login.LoginManager.LoginState

@Single(binds = [LoginManager::class])
class LoginManagerImpl(
    private val client: Client,
    private val gson: Gson,
    private val errorReporter: ErrorReporter
) : LoginManager {

    override val loginFlowState: Flow<LoginState>
        get() {
            // Reading the auth data can throw, so a failure is reported and replaced by a single
            // Error state.
            val authResult = try {
                AuthResultLiveData.get(client)
            } catch (e: Exception) {
                errorReporter.report(e)
                // Auth data could not be read: treat as logged out
                return flowOf(LoginState.Error(NotAuthed.NoLoggedInUser))
            }
            // Every new auth result emitted by the LiveData becomes a new state for collectors.
            return authResult.asFlow().map { either ->
                when (either) {
                    is Either.Left -> LoginState.Error(either.value)
                    is Either.Right -> LoginState.Success(either.value)
                }
            }
        }


    override val isLoggedIn: Boolean
        get() = try {
            // Only the current value is checked, so a null value (no result yet), a Left, or an
            // exception all give false; this path does not report the exception.
            AuthResultLiveData.get(client).value is Either.Right
        } catch (e: Exception) {
            false
        }


    override suspend fun logOut() {
        // When no session can be resumed, the call does nothing and returns normally.
        resumeUserSession()?.logout()
    }

    override suspend fun <T> makeAuthenticatedRequest(
        user: User,
        url: String,
        clz: Class<T>
    ): T? {
        // The coroutine stays suspended until the callback resumes it with the parsed body or
        // null; the request is built with OkHttp's default GET.
        return suspendCancellableCoroutine { continuation ->
            user.makeAuthenticatedRequest(
                Request.Builder().url(url).build(),
                AuthResponseCallback(continuation, this, clz)
            )
        }
    }

    /**
     * Not part of the interface. It returns the last logged-in user, or null after a storage
     * failure has been reported.
     */
    suspend fun resumeUserSession(): User? {
        return suspendCancellableCoroutine { continuation ->
            client.resumeLastLoggedInUser { result: Either<StorageError, User> ->
                val user = when (result) {
                    is Either.Left -> when (val error = result.value) {
                        is StorageError.UnexpectedError -> {
                            errorReporter.report(error.cause)
                            null
                        }
                    }

                    is Either.Right -> result.value
                }

                // Resumed exactly once per callback, with the user or null.
                continuation.resume(user)
            }
        }
    }

    override fun setup() {
        AuthorizationManagementActivity.setup(client)
    }

    override fun startLoginFlow(context: Context) {
        context.startActivity(client.getAuthenticationIntent(context))
    }

    /**
     * Keeps the manager to reach its gson and errorReporter, and is a function type so it can be
     * passed straight to the client as the callback.
     */
    private class AuthResponseCallback<T>(
        private val continuation: Continuation<T?>,
        private val impl: LoginManagerImpl,
        private val clz: Class<T>,
    ) : (Either<Throwable, Response>) -> Unit {
        override fun invoke(result: Either<Throwable, Response>) {
            when (result) {
                is Either.Left -> {
                    impl.errorReporter.report(result.value)
                    continuation.resume(null)
                }

                is Either.Right -> {
                    // A missing body gives null, which Gson returns as a null result instead of
                    // throwing.
                    val body = result.value.body?.string()
                    try {
                        // Malformed JSON or a type mismatch throws here; the catch reports it and
                        // resumes with null so the caller still continues.
                        continuation.resume(impl.gson.fromJson(body, clz))
                    } catch (e: Exception) {
                        impl.errorReporter.report(e)
                        continuation.resume(null)
                    }
                }
            }
        }
    }
}
