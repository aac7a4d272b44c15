/*
 * Stand-in for the sign-in SDK com.oblera.account.webflows (not served), not the real SDK.
 * Shows the login prompt layout: loginPromptAuth signs the stand-in user in, loginPromptSkip or
 * back cancels. Needs a manifest entry and a Material theme (the prompt holds a MaterialButton).
 */
package com.oblera.account.webflows.activities

import android.app.Activity
import android.os.Bundle
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.databinding.LoginPromptBinding
import com.oblera.account.webflows.util.Either

class AuthorizationManagementActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = client ?: return finish()
        client.authResult.update(Either.Left(NotAuthed.AuthInProgress))
        val binding = LoginPromptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loginPromptAuth.setOnClickListener {
            client.signIn()
            finish()
        }
        binding.loginPromptSkip.setOnClickListener { cancel(client) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        client?.let(::cancel) ?: super.onBackPressed()
    }

    private fun cancel(client: Client) {
        client.authResult.update(Either.Left(NotAuthed.CancelledByUser))
        finish()
    }

    companion object {
        private var client: Client? = null

        fun setup(client: Client) {
            this.client = client
        }
    }
}
