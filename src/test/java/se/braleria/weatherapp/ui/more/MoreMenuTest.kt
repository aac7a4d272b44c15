/*
 * Drives MoreActivity under Robolectric against the local server. The activity is built lazily, on
 * first use inside a test, which is after the rule has been applied; Koin is stopped after every
 * test. Rows are found by their label text. row looks once and awaitRow polls, because the menu's
 * rows arrive asynchronously. The sign-in test follows the intent the menu fires into the
 * authorization activity, then watches the menu swap its log-in row for the account and log-out
 * rows.
 */
package se.braleria.weatherapp.ui.more

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexActivity

/** The more menu: its rows open their screens and sign the user in and out. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {

    @After
    fun tearDown() = stopKoin()

    @get:Rule
    val server = LocalServerRule()

    /**
     * Only the first access builds the activity, so each test gets one instance, set up after the
     * local server rule has started.
     */
    private val activity by lazy { Robolectric.buildActivity(MoreActivity::class.java).setup().get() }

    private fun row(label: String): View? {
        val list = activity.findViewById<RecyclerView>(R.id.more_list)!!
        // A tall layout makes the RecyclerView attach many children. Only attached children are
        // searched, so a row placed below 20000 px would not be found.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        // Children without a more_label view are skipped through the ?., and null comes back when
        // no label matches.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.more_label)?.text == label }
    }

    /**
     * Polls for up to 15 s, idling the main looper and sleeping 20 ms on each pass. If the row
     * never appears, the final !! throws.
     */
    private fun awaitRow(label: String): View {
        val deadline = System.currentTimeMillis() + 15_000
        while (row(label) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return row(label)!!
    }

    @Test
    fun warningsRowOpensTheWarningsScreen() {
        awaitRow(activity.getString(R.string.more_warnings)).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity takes the latest intent the activity fired and removes it from the
        // recorded queue.
        assertEquals(WarningsIndexActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun logInThroughThePromptThenLogOut() {
        awaitRow(activity.getString(R.string.more_account_log_in)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = shadowOf(activity).nextStartedActivity
        assertEquals(AuthorizationManagementActivity::class.java.name, prompt.component?.className)
        // The authorization activity is built from the menu's own intent, so it receives the same
        // extras, and tapping its prompt button signs the user in.
        Robolectric.buildActivity(AuthorizationManagementActivity::class.java, prompt).setup().get()
            .findViewById<View>(R.id.loginPromptAuth)!!.performClick()

        // The account's own row appearing shows that the sign-in has reached the menu.
        awaitRow("user10001@example.com")
        awaitRow(activity.getString(R.string.more_account_log_out)).performClick()

        awaitRow(activity.getString(R.string.more_account_log_in))
        // After log-out the log-in row must be back and no log-out row may remain.
        assertEquals(null, row(activity.getString(R.string.more_account_log_out)))
    }
}
