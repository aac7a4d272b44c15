/*
 * Exposes Google Play location clients and Firebase services to Koin as lazily created singletons,
 * each built through one GoogleModule instance made when the module is built.
 */
@file:JvmName("GoogleServicesModuleKt")

package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import se.braleria.weatherapp.data.di.GoogleModule
import org.koin.dsl.bind
import org.koin.dsl.module

fun GoogleModule.toKoinModule() = createGoogleServicesModule()

fun createGoogleServicesModule() = module {
  // This instance is created once per createGoogleServicesModule call, and every definition lambda
  // below captures it, so all the providers share it.
  val googleModule = GoogleModule()

  // The get() argument is resolved by the type that provideFusedLocationProviderClient expects, so
  // the graph must hold a definition for that type.
  single<FusedLocationProviderClient> {
    googleModule.provideFusedLocationProviderClient(get())
  } bind FusedLocationProviderClient::class

  single<SettingsClient> {
    googleModule.provideSettingsClient(get())
  } bind SettingsClient::class

  single<FirebaseMessaging> {
    googleModule.provideFirebaseMessaging()
  } bind FirebaseMessaging::class

  single<FirebaseAnalytics> {
    googleModule.provideFirebaseAnalytics()
  } bind FirebaseAnalytics::class

  single<FirebaseCrashlytics> {
    googleModule.provideFirebaseCrashlytics()
  } bind FirebaseCrashlytics::class

  single<FirebaseRemoteConfig> {
    googleModule.provideFirebaseRemoteConfig()
  } bind FirebaseRemoteConfig::class
}
