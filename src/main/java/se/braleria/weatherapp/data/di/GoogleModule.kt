/*
 * Exposes Firebase messaging, Crashlytics, analytics and remote config, plus two objects built
 * from the Android context, as Koin singletons created on first request so every consumer shares
 * one instance.
 */
package se.braleria.weatherapp.data.di

import P1.e_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val googleModule = module {
    single { e_2.a(androidContext()) }

    single { e_2.b(androidContext()) }

    single { Firebase.messaging }

    single { Firebase.crashlytics }

    single { Firebase.analytics }

    single { Firebase.remoteConfig }
}
