package se.braleria.weatherapp.ui.warnings

import android.content.Context
import androidx.room.Room
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import se.braleria.weatherapp.data.cache.KlartDatabase
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * For tests against the local server: runs stubs/server on a free port and points weatherapp.server at it, so the
 * app's ApiModule builds its Api and AppApi for it; the database is the app's, in memory.
 */
class LocalServerRule(val port: Int = ServerSocket(0).use { it.localPort }) : ExternalResource() {

    private lateinit var process: Process
    private val lazyDatabase = lazy {
        Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KlartDatabase::class.java).allowMainThreadQueries().build()
    }
    val database: KlartDatabase by lazyDatabase

    override fun before() {
        val script = listOf("stubs/server/server.py", "../stubs/server/server.py").map(::File).first { it.exists() }
        process = ProcessBuilder("python3", script.path, "--port", port.toString()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val deadline = System.currentTimeMillis() + 15_000
        while (runCatching { Socket("localhost", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "local server did not start" }
            Thread.sleep(100)
        }
        System.setProperty("weatherapp.server", "http://localhost:$port/")
    }

    override fun after() {
        if (lazyDatabase.isInitialized()) database.close()
        // Waits for the exit: ScreenTest's classes share this rule's port, and the next class's server cannot bind it before.
        process.destroy()
        process.waitFor()
        System.clearProperty("weatherapp.server")
    }

    fun appApi(context: Context): NetworkContract.AppApi =
        ApiModule().let { it.provideAppApi(it.provideKlartHttpClient(context), it.provideGson()) }

    fun api(context: Context): NetworkContract.Api =
        ApiModule().let { it.provideApi(it.provideKlartHttpClient(context), it.provideGson()) }
}
