/*
 * Registers the account dependencies with Koin: an account client singleton, a login manager
 * singleton built on that client, and a user manager created anew on every request.
 */
package app.di

import account.user.UserManager
import android.content.Context
import com.google.gson.Gson
import com.oblera.account.webflows.client.Client
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.data.di.AccountModule
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.account.login.LoginManagerImpl
import se.braleria.weatherapp.util.account.user.UserManagerImpl

/**
 * Each read of this property builds a fresh Module with its own AccountModule provider instance.
 */
val AccountModule.module: Module
    get() = createAccountModule()

fun createAccountModule(): Module = module {
    // One provider instance is shared by the definitions of this module
    val accountModule = AccountModule()

    // Needs an OkHttpClient registered elsewhere under this exact string qualifier; without it,
    // resolution fails the first time the client is requested.
    single { _ ->
        accountModule.provideAccountClient(
            get<Context>(),
            get<OkHttpClient>(StringQualifier("NonKlartOkHttpClient"))
        )
    } bind Client::class

    single { _ ->
        LoginManagerImpl(
            get<Client>(),
            get<Gson>(),
            get<ErrorReporter2>()
        )
    } bind LoginManager::class

    factory { _ -> UserManagerImpl() } bind UserManager::class
}
