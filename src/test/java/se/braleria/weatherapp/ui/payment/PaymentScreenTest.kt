package se.braleria.weatherapp.ui.payment

import androidx.recyclerview.widget.RecyclerView
import app.payment.ItemError
import app.payment.ItemOption
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.braleria.weatherapp.R
import se.braleria.weatherapp.domain.payment.usecase.ListPurchasesUseCase
import se.braleria.weatherapp.ui.payment.adapter.PaymentAdapter
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.waitFor

/** Remove ads: without Play billing the screen offers no product, only its error row, and the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreenTest {

    companion object {
        @JvmField @ClassRule
        val server = LocalServerRule()
    }

    private val screen = Robolectric.buildActivity(PaymentActivity::class.java, PaymentActivity.PaymentLaunchArgs().intent())

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        stopKoin()
    }

    @Test
    fun billingUnavailableShowsErrorAndNoPurchase() {
        val adapter = screen.setup().get().findViewById<RecyclerView>(R.id.recycler)!!.adapter as PaymentAdapter
        waitFor("no error row") { adapter.currentList.any { it is ItemError } }

        assertTrue(adapter.currentList.none { it is ItemOption })
        assertFalse(GlobalContext.get().get<ListPurchasesUseCase>().hasActiveSubscription.value)
    }
}
