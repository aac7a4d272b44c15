/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 * The user stays signed out until they sign in through AuthorizationManagementActivity; the
 * sign-in lasts for this process only.
 */
package com.oblera.account.webflows.client

import android.content.Context
import android.content.Intent
import com.oblera.account.webflows.activities.AuthResultLiveData
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import com.oblera.account.webflows.persistence.StorageError
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either
import okhttp3.OkHttpClient

class ClientConfiguration(val serverUrl: String, val clientId: String, val redirectUri: String)

class Client(
    context: Context,
    val configuration: ClientConfiguration,
    val httpClient: OkHttpClient,
) {
    internal val authResult = AuthResultLiveData()

    internal var signedIn: User? = null

    fun getAuthenticationIntent(context: Context): Intent =
        Intent(context, AuthorizationManagementActivity::class.java)

    // With no signed-in user the callback gets Right(null), as the type parameter cannot say so.
    @Suppress("UNCHECKED_CAST")
    fun resumeLastLoggedInUser(callback: (Either<StorageError, User>) -> Unit) {
        callback(Either.Right(signedIn) as Either<StorageError, User>)
    }

    internal fun signIn() {
        val user = User(this)
        signedIn = user
        authResult.update(Either.Right(user))
    }
}
