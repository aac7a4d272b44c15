/*
 * Exposes Firebase messaging, Crashlytics, analytics and remote config, plus two objects built
 * from the Android context, as Koin singletons created on first request so every consumer shares
 * one instance.
 */
package se.braleria.weatherapp.data.di

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.Module
import org.koin.dsl.module

val googleModule = module {
    val google = GoogleModule()

    single { google.provideFusedLocationProviderClient(androidContext()) }

    single { google.provideSettingsClient(androidContext()) }

    single { google.provideFirebaseMessaging() }

    single { google.provideFirebaseCrashlytics() }

    single { google.provideFirebaseAnalytics() }

    single { google.provideFirebaseRemoteConfig() }
}

/**
 * Koin module marker for the Google location clients and the Firebase services.
 */
@Module
class GoogleModule {
    fun provideFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    fun provideSettingsClient(context: Context): SettingsClient = LocationServices.getSettingsClient(context)

    fun provideFirebaseMessaging(): FirebaseMessaging = Firebase.messaging

    fun provideFirebaseCrashlytics(): FirebaseCrashlytics = Firebase.crashlytics

    fun provideFirebaseAnalytics(): FirebaseAnalytics = Firebase.analytics

    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = Firebase.remoteConfig
}
