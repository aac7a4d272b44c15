package se.braleria.weatherapp.ui.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.location.items.ItemSearchResult.SearchResultHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.search.SearchActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor

/** A widget placed and configured for a place shows its current weather and four days from the local server. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest : ScreenTest() {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetWorkManager() {
        // WorkManager is a process-wide singleton; the next test's app starts without it, as a new process would.
        if (!WorkManager.isInitialized()) return
        WorkManager.getInstance(app).cancelAllWork().result.get()
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun configuredWidgetShowsThePlacesWeather() {
        // As on a phone, the app runs in its default process, and Android creates the manifest's providers when that
        // process starts: androidx.startup's initialises WorkManager. (With no android:process, the process takes the package's name.)
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_layout)
        // The launcher opens the provider's configure activity (xml/widget_info) for the new widget.
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, SearchActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, configure).setup().also(opened::add).get()
        var field: SearchView? = null
        waitFor("no search field") {
            field = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_search)?.actionView as? SearchView; field != null
        }
        field!!.setQuery("Stockh", false)
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        fun results() = (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<SearchResultHolder>()
        waitFor("no results") { results().isNotEmpty() }
        results().first { it.binding.searchLocationName.text.contains("Stockholm") }.itemView.performClick()

        fun text(viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId)!!.text.toString()
        waitFor("widget not updated") { text(R.id.widget_place_name) == "Stockholm" && text(R.id.widget_r4_day).isNotEmpty() }
        assertTrue(text(R.id.widget_current_temp).contains("°"))
        assertEquals(4, listOf(R.id.widget_r1_day, R.id.widget_r2_day, R.id.widget_r3_day, R.id.widget_r4_day).map(::text).distinct().size)
    }
}
