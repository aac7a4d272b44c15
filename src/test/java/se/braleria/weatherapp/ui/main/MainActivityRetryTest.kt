/*
 * Starts MainActivity with the app's server address set to a port where nothing answers yet, and
 * waits for the error panel. Only then does it tap "Try again" inside the LocalServerRule's apply,
 * so the rule's setup and teardown wrap just the retry. Unlike the other screen tests it does not
 * extend ScreenTest, so it stops Koin itself after each test.
 */
package se.braleria.weatherapp.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.days.DaysFragment
import items.ItemDay
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.ui.warnings.allowLocationInStockholm
import se.braleria.weatherapp.ui.warnings.takeoverSeenToday
import se.braleria.weatherapp.ui.warnings.waitFor

/** MainActivity started while the local server is down: its error panel's "Try again" loads the forecast once it is up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class MainActivityRetryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tryAgainLoadsTheForecastOnceTheServerIsUp() {
        takeoverSeenToday()
        allowLocationInStockholm()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The error panel has to be shown before the server is up; otherwise the first load would
        // already succeed.
        waitFor("the error panel") { activity.findViewById<View>(R.id.try_again_button)?.isShown == true }

        // The rule is applied by hand rather than as a @Rule, so it does not wrap the whole test.
        server.apply(object : Statement() {
            override fun evaluate() {
                activity.findViewById<View>(R.id.try_again_button)!!.performClick()
                val days = { activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().firstOrNull()?.view }
                val adapter = { days()?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as DaysAdapter? }
                waitFor("the day rows") { adapter()?.currentList.orEmpty().any { it is ItemDay } }
            }
        }, Description.EMPTY).evaluate()
    }

    companion object {
        /**
         * The rule is created once for the class, so its port is known before the server runs.
         */
        private val server = LocalServerRule()

        /** The app's base URLs point at the server's port before the app starts, while nothing answers there yet. */
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheServer() {
            // Set in @BeforeClass, before any activity is built, so the very first load already
            // goes to this port.
            System.setProperty("weatherapp.server", "http://localhost:${server.port}/")
        }
    }
}
