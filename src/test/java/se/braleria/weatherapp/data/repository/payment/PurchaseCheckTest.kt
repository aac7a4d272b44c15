/*
 * Plain unit checks of PurchaseEntity.toModel().isOwned() and of the subscription offer flags.
 * entity() fixes every field except state and product ids, so each test varies only those two.
 */
package se.braleria.weatherapp.data.repository.payment

import app.billing.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity

/** The ad-free check: only a completed purchase of the ad-free product counts. */
class PurchaseCheckTest {

    private fun entity(state: Int, products: List<String>) = PurchaseEntity(
        token = "token",
        orderId = null,
        purchaseTime = 0L,
        state = state,
        productsIds = products,
        isAcknowledged = false,
        isAutoRenewing = true,
    )

    @Test
    fun purchasedAdFreeProductIsOwned() {
        // State 1 with ad_free_forecast is the only owned case here.
        assertTrue(entity(1, listOf("ad_free_forecast")).toModel().isOwned())
    }

    @Test
    fun pendingOrUnknownStateIsNotOwned() {
        // States 2 and 7, which the test name calls pending or unknown, are not owned even for the
        // ad-free product.
        assertFalse(entity(2, listOf("ad_free_forecast")).toModel().isOwned())
        assertFalse(entity(7, listOf("ad_free_forecast")).toModel().isOwned())
    }

    @Test
    fun otherProductIsNotOwned() {
        // Right state, wrong product: not owned.
        assertFalse(entity(1, listOf("something_else")).toModel().isOwned())
    }

    @Test
    fun offerWithFreePhaseHasFreeTrialAndBasePlanHasNoOfferId() {
        // The free phase has a zero amount; the trial offer lists it before the paid phase.
        val free = Product.PricingPhase("0 kr", "SEK", "P1M", 1, 2, 0L)
        val paid = Product.PricingPhase("49 kr", "SEK", "P1M", null, 1, 49_000_000L)
        val trialOffer = Product.SubscriptionOffer("monthly", "trial", "token-1", listOf(free, paid))
        val basePlan = Product.SubscriptionOffer("monthly", null, "token-2", listOf(paid))

        // A zero-priced phase makes the offer a trial, and an offer with an offer id is not a base
        // plan.
        assertTrue(trialOffer.hasFreeTrial)
        assertFalse(trialOffer.isBasePlan)
        assertFalse(basePlan.hasFreeTrial)
        assertTrue(basePlan.isBasePlan)
        // The ids match although the offer ids and tokens differ, so id is taken from neither.
        assertEquals(basePlan.id, trialOffer.id)
    }
}
