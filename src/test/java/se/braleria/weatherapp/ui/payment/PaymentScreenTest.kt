/*
 * Checks PaymentActivity and the ads-free state under Robolectric. The first test opens the
 * screen, waits for the store's subscription option, clicks it and checks that the cancelled flow
 * leaves both the subscription flag and the ads-free flag false. The second test places a held
 * purchase in the store before opening the screen, waits for the app to see it, then follows the
 * screen's start of MainActivity into the forecast to check that no ads show. Both read the
 * purchase and ad state from the global Koin context that the hosted application starts.
 */
package se.braleria.weatherapp.ui.payment

import ad.recycler.AdRepository2
import android.os.Looper
import android.view.View
import android.widget.Button
import ad.recycler.ItemAd
import app.days.DaysFragment
import items.ItemDay
import androidx.recyclerview.widget.RecyclerView
import app.billing.Product
import app.payment.ItemOption
import com.android.billingclient.api.forgetStorePurchases
import com.android.billingclient.api.holdStorePurchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import se.braleria.weatherapp.R
import se.braleria.weatherapp.domain.payment.usecase.ListPurchasesUseCase
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.payment.adapter.PaymentAdapter
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.allowLocationInStockholm
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.waitFor

/**
 * Remove ads: the store's subscription is offered with its price; subscribing opens the store's flow, which nobody pays in
 * here. A purchase held in the store (set from the tests only) turns ads off: the forecast then shows neither takeover nor ad row.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentScreenTest : ScreenTest() {

    /**
     * Every opened payment screen is added to ScreenTest's opened list.
     */
    private fun openScreen() =
        Robolectric.buildActivity(PaymentActivity::class.java, PaymentActivity.PaymentLaunchArgs().intent()).setup().also { opened += it }.get()

    @Test
    fun subscriptionIsOfferedAndTheFlowEndsUnpaid() {
        val activity = openScreen()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)!!
        val adapter = recycler.adapter as PaymentAdapter
        // The adapter fills asynchronously; waitFor fails with the given message if no ItemOption
        // ever appears.
        waitFor("no subscription offered") { adapter.currentList.any { it is ItemOption } }

        // single() also fails the test if more than one subscription option is offered.
        assertEquals("29 kr/1 month", adapter.currentList.filterIsInstance<ItemOption>().single().formattedPrice)
        val subscribe = recycler.findViewById<Button>(R.id.item_button)!!
        assertEquals(activity.getString(R.string.subscribe), subscribe.text.toString())
        subscribe.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The store's flow ended as the person leaving it, reported to the app's purchases listener.
        assertTrue(ShadowLog.getLogsForTag("BillingClientWrapper").any { it.msg == "onPurchasesUpdated: User has cancelled" })
        // Cancelling must not start any screen from the payment activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        // A cancelled flow must leave both the subscription flag and the ads-free flag false.
        assertFalse(GlobalContext.get().get<ListPurchasesUseCase>().hasActiveSubscription.value)
        assertFalse(GlobalContext.get().get<AdRepository2>().isAdsFree().value)
    }

    @Test
    fun aPurchaseInTheStoreTurnsAdsOff() {
        // The purchase is held before the screen opens, so the screen's first purchases query can
        // see it. The finally block clears it even when an assertion fails, so other tests start
        // with an empty store.
        holdStorePurchase(Product.ProductId.ADS_FREE_SUB.id)
        try {
            val activity = openScreen()
            // Both conditions must hold: the app has registered the subscription, and the screen
            // has started its next activity. peek keeps that intent for the read below.
            waitFor("no subscription") {
                GlobalContext.get().get<ListPurchasesUseCase>().hasActiveSubscription.value && shadowOf(activity).peekNextStartedActivity() != null
            }

            assertTrue(GlobalContext.get().get<AdRepository2>().isAdsFree().value)
            val toMain = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, toMain.component?.className)

            // The forecast it goes on to shows no takeover and no ad row.
            allowLocationInStockholm()
            val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().also { opened += it }.get()
            // single() requires exactly one DaysFragment in the main activity.
            val days = main.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().single()
            val rows = days.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as DaysAdapter
            // Ad checks wait until forecast rows exist, so an empty list cannot pass by accident.
            waitFor("the forecast did not show") { rows.currentList.any { it is ItemDay } }
            // Not VISIBLE accepts either GONE or INVISIBLE for the takeover container.
            assertNotEquals(View.VISIBLE, main.findViewById<View>(R.id.main_takeover_ad_container)!!.visibility)
            assertTrue(rows.currentList.none { it is ItemAd })
        } finally {
            forgetStorePurchases()
        }
    }
}
