/*
 * Drives the appearance settings screen end to end under Robolectric and checks that its choice
 * survives a simulated restart. A fresh Koin graph joins the appearance module with a settings
 * repository on an in-memory Room database and the providers it needs. The test then loads the
 * modes through AppearanceViewModel and clicks dark mode. It polls the main looper until
 * AppCompat's process-wide default night mode becomes MODE_NIGHT_YES. Next it resets that mode to
 * follow the system and runs ApplyAppearanceModeUseCase, which must bring MODE_NIGHT_YES back.
 * Koin's global context and AppCompat's static night mode outlive the test, so the context is
 * stopped afterwards.
 */
package se.braleria.weatherapp.ui.appearance

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.room.Room
import app.appearance.Appearance
import app.di.toKoinModule
import com.google.gson.Gson
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import extras.LibraryExtrasInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.cache.KlartDatabase
import se.braleria.weatherapp.data.di.GoogleModule
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepository
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.settings.datasource.RoomLocalSettingsDataSource
import se.braleria.weatherapp.domain.appearance.usecase.ApplyAppearanceModeUseCase
import se.braleria.weatherapp.ui.appearance.adapter.item.ItemAppearanceMode
import se.braleria.weatherapp.ui.appearance.di.AppearanceModule
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.resources.ResourcesProvider

/** Appearance: the mode picked on the screen is stored, applied, and applied again by the start's use case. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppearanceSettingsTest {

    @After
    fun tearDown() {
        // startKoin registers a global context, and starting another while one is running throws,
        // so each test must stop it.
        stopKoin()
    }

    @Test
    fun pickedModeIsAppliedAndKeptForTheNextStart() {
        // Activities that earlier tests in this JVM left open stay registered with AppCompat; a mode change would recreate them.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // Every object built below hangs off this Robolectric application.
        val app = RuntimeEnvironment.getApplication()
        LibraryExtrasInitializer().initialize(app)
        // Firebase is initialized only when no app exists yet, because a second default app
        // throws; the Crashlytics instance behind ErrorReporter needs it.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("key").setProjectId("test").build())
        // In-memory, so each run starts with no stored settings; main-thread queries are allowed
        // because Room otherwise rejects them on the looper this test drives.
        val database = Room.inMemoryDatabaseBuilder(app, KlartDatabase::class.java).allowMainThreadQueries().build()
        val koin = startKoin {
            modules(
                AppearanceModule().toKoinModule(),
                module {
                    // This repository over the in-memory database is the settings store shared by
                    // the view model and the start's use case.
                    single<LocalSettingsRepositoryContract.Repository> {
                        LocalSettingsRepository(Gson(), RoomLocalSettingsDataSource(database.settingsDao()))
                    }
                    single { DispatcherProvider() }
                    single { ResourcesProvider(app) }
                    single { ErrorReporter(GoogleModule().provideFirebaseCrashlytics()) }
                },
            )
        }.koin

        // The view model's dependencies come from AppearanceModule together with the bindings
        // above.
        val viewModel = koin.get<AppearanceViewModel>()
        // Polls for up to 5 s, idling the main looper and sleeping 20 ms between checks, because
        // loading may finish on other threads; it returns the mode items of the first Loaded state
        // and throws IllegalStateException when time runs out.
        fun items(): List<ItemAppearanceMode> {
            val deadline = System.currentTimeMillis() + 5_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                (viewModel.stateFlow.value as? AppearanceViewModel.State.Loaded)?.let { loaded ->
                    return loaded.items.filterIsInstance<ItemAppearanceMode>()
                }
                Thread.sleep(20)
            }
            error("appearance modes not loaded")
        }
        // items() only reads the state, and this call starts the load it waits for.
        viewModel.loadAppearanceModes()
        // single throws when no item, or more than one, has the dark mode's id.
        val dark = items().single { it.id == Appearance.DarkMode.id }
        // The item's click callback receives the item itself.
        dark.onItemClicked(dark)
        // Waits for the change to reach AppCompat, giving up after 5 s so the assertion below
        // reports the failure.
        val deadline = System.currentTimeMillis() + 5_000
        while (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The next start begins from the system default; the start's use case brings the stored choice back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Off the main thread: the mode is set on the main looper, which this test idles until the use case returns.
        val applied = CoroutineScope(Dispatchers.IO).async { koin.get<ApplyAppearanceModeUseCase>().execute() }
        // Same 5 s budget: the use case's main-thread work only runs while the looper is idled
        // here.
        val applyDeadline = System.currentTimeMillis() + 5_000
        while (!applied.isCompleted && System.currentTimeMillis() < applyDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Rethrows any exception from the use case; after the loop it normally returns at once.
        runBlocking { applied.await() }
        // Runs anything the use case posted just before completing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        database.close()
    }
}
