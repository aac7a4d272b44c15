package se.braleria.weatherapp.data.di

import android.content.Context
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.client.ClientConfiguration
import okhttp3.OkHttpClient
import org.koin.core.annotation.Module

/**
 * Koin module marker for the account (sign-in) client. The sign-in service is a stand-in here
 * (stubs/), so its configuration names this app and a placeholder server.
 */
@Module
class AccountModule {
    fun provideAccountClient(context: Context, okHttpClient: OkHttpClient): Client =
        Client(
            context,
            ClientConfiguration(
                serverUrl = "https://login.example/",
                clientId = context.packageName,
                redirectUri = "${context.packageName}:/login",
            ),
            okHttpClient,
        )
}
