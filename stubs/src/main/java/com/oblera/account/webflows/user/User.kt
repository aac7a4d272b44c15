/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 * The one stand-in user that signing in through AuthorizationManagementActivity gives. Its
 * requests go through the client's OkHttpClient with a bearer token made at sign-in.
 */
package com.oblera.account.webflows.user

import com.oblera.account.webflows.activities.NotAuthed
import com.oblera.account.webflows.api.UserProfileResponse
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.util.Either
import java.io.IOException
import java.net.URL
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class User internal constructor(private val client: Client) {

    val userId: String = "10001"

    private val token: String = UUID.randomUUID().toString()

    fun makeAuthenticatedRequest(request: Request, callback: (Either<Throwable, Response>) -> Unit) {
        val authed = request.newBuilder().header("Authorization", "Bearer $token").build()
        client.httpClient.newCall(authed).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(Either.Left(e))
            override fun onResponse(call: Call, response: Response) = callback(Either.Right(response))
        })
    }

    fun fetchProfileData(callback: (Either<Throwable, UserProfileResponse>) -> Unit) {
        callback(Either.Right(UserProfileResponse("user$userId@example.com")))
    }

    fun accountPagesUrl(): URL = URL(URL(client.configuration.serverUrl), "/account/summary")

    fun logout() {
        client.signedIn = null
        client.authResult.update(Either.Left(NotAuthed.NoLoggedInUser))
    }
}
