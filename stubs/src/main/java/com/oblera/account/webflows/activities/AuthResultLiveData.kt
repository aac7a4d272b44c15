/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 * The client's sign-in state: NoLoggedInUser until the user signs in through
 * AuthorizationManagementActivity.
 */
package com.oblera.account.webflows.activities

import android.os.Looper
import androidx.lifecycle.LiveData
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either

class AuthResultLiveData internal constructor() :
    LiveData<Either<NotAuthed, User>>(Either.Left(NotAuthed.NoLoggedInUser)) {

    internal fun update(result: Either<NotAuthed, User>) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = result else postValue(result)
    }

    companion object {
        fun get(client: Client): AuthResultLiveData = client.authResult
    }
}
