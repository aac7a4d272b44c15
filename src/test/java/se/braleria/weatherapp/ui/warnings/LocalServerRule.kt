package se.braleria.weatherapp.ui.warnings

import android.content.Context
import androidx.room.Room
import org.junit.rules.ExternalResource
import se.braleria.weatherapp.data.cache.KlartDatabase
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** For the warnings, pollen and travel tests: runs stubs/server on a free port, points weatherapp.server at it, and gives the app's AppApi and an in-memory database. */
class LocalServerRule : ExternalResource() {

    private lateinit var process: Process
    lateinit var database: KlartDatabase

    override fun before() {
        val port = ServerSocket(0).use { it.localPort }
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
        if (::database.isInitialized) database.close()
        process.destroy()
        System.clearProperty("weatherapp.server")
    }

    fun appApi(context: Context): NetworkContract.AppApi {
        database = Room.inMemoryDatabaseBuilder(context, KlartDatabase::class.java).allowMainThreadQueries().build()
        val apiModule = ApiModule()
        return apiModule.provideAppApi(apiModule.provideKlartHttpClient(context), apiModule.provideGson())
    }

    fun api(context: Context): NetworkContract.Api =
        ApiModule().let { it.provideApi(it.provideKlartHttpClient(context), it.provideGson()) }
}
