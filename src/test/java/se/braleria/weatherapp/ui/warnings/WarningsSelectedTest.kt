/*
 * Wires the selected-point warnings path: the app's Koin API module supplies the network client,
 * and a WarningRepository joins the rule's warnings DAO with the remote source. For each point,
 * the sync use case stores that point's warnings, and the observe use case reads back the first
 * stored emission for the mapper. Two points run in turn through the same repository, and their
 * row lists are compared. Koin is started in the test and stopped after it.
 */
package se.braleria.weatherapp.ui.warnings

import android.app.Application
import geo.Coordinates2
import indexitems.IndexItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.After
import app.di.apiModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.warning.WarningRepository
import se.braleria.weatherapp.data.repository.warning.datasource.WarningLocalDataSource
import se.braleria.weatherapp.data.repository.warning.datasource.WarningRemoteDataSource
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsSelectedUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsSelectedUseCase
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import ski.mountainvalley.items.MountainValleyItemMapper
import warnings.ItemFooter
import warnings.ItemHeader

/** Warnings for a point: fetched from the server for the point, stored, read back and turned into the screen's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WarningsSelectedTest {

    /**
     * A per-test rule supplying the database whose warnings DAO the repository reads and writes.
     */
    @get:Rule
    val server = LocalServerRule()

    /**
     * Stops the Koin context started inside the test, so a later startKoin can run.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun eachPointGetsItsOwnWarningRows() = runBlocking {
        // The Room converters take the app's Gson from Koin, as the app's API module provides it.
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ApiModule().apiModule()) }
        val api = KoinJavaComponent.get<NetworkContract.AppApi>(NetworkContract.AppApi::class.java)
        val repository = WarningRepository(WarningLocalDataSource(server.database.warningsDao()), WarningRemoteDataSource(api))
        // Sync and observe share one repository, so each point's rows reflect what its sync just
        // stored.
        val sync = SyncWarningsSelectedUseCase(repository, DispatcherProvider())
        val observe = ObserveWarningsSelectedUseCase(repository)
        val mapper = MountainValleyItemMapper()

        // For each point, the sync runs to completion before the observe flow is read, so the
        // first emission already holds that point's data.
        val rows = listOf(Coordinates2(59.33, 18.06), Coordinates2(64.1, -21.9)).map { point ->
            sync.execute(point)
            mapper.buildContentItems(observe.execute(point).first().data, showError = false)
        }

        // Every point's list must open with a header and close with a footer, with at least one
        // index item somewhere in it.
        rows.forEach { items ->
            assertTrue(items.first() is ItemHeader)
            assertTrue(items.any { it is IndexItem })
            assertTrue(items.last() is ItemFooter)
        }
        // Different headers show that the two points did not get the same stored rows.
        assertNotEquals(rows[0].first(), rows[1].first())
        // With no data and the error flag set, the mapper must return exactly one row.
        assertEquals(1, mapper.buildContentItems(null, showError = true).size)
    }
}
