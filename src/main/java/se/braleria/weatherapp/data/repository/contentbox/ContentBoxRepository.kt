/*
 * Fetches content boxes for a slot's market, either plain or restricted by a comma-joined rule
 * list. Each box is mapped to a UI model, and boxes that cannot be mapped are dropped. Sponsored
 * boxes are then removed when the payment repository reports an active subscription.
 */
package se.braleria.weatherapp.data.repository.contentbox

import contentbox.ContentBoxSlot

import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract
import se.braleria.weatherapp.util.internallink.InternalLinkManager

@Single(binds = [ContentBoxRepositoryContract.Repository::class])
class ContentBoxRepository(
    private val remoteDataSource: ContentBoxRepositoryContract.RemoteDataSource,
    private val paymentRepository: PaymentRepositoryContract.Repository,
    private val internalLinkManager: InternalLinkManager,
) : ContentBoxRepositoryContract.Repository {
    override suspend fun getContentBoxesUI(slot: ContentBoxSlot): List<ContentBoxUI> {
        return remoteDataSource.contentBoxes(slot.market).mapNotNull { it.toUiModel(internalLinkManager) }
            .filterOutSponsoredWhenIsSubscriber(paymentRepository.getHasActiveSubscription().value)
    }

    override suspend fun getRulesControlledContentBoxesUI(
        slot: ContentBoxSlot,
        rules: List<String>
    ): List<ContentBoxUI> {
        // Rules are joined without spaces, so ["a","b"] is sent as "a,b" and an empty list is sent
        // as an empty string.
        return remoteDataSource
            .contentBoxesRulesControlled(
                slot.market,
                rules.joinToString(",")
            )
            .mapNotNull { it.toUiModel(internalLinkManager) }
            .filterOutSponsoredWhenIsSubscriber(paymentRepository.getHasActiveSubscription().value)
    }

    /**
     * The subscription state is read once per fetch as a current value, so a later change only
     * takes effect on the next call.
     */
    private fun List<ContentBoxUI>.filterOutSponsoredWhenIsSubscriber(isSubscriber: Boolean): List<ContentBoxUI> {
        return if (isSubscriber) {
            this.filter { it.data.isSponsored.not() }
        } else {
            this
        }
    }
}
