/*
 * Builds the payment screen's item list from the billing connection status, the products and
 * purchases resources, and a selected subscription option. Callers set inputs through the
 * chainable with* methods, which mutate this instance, and then call getItems. Between calls the
 * builder keeps the selected option, the last loaded product and the last error reason. Connection
 * status decides first between loading, error and product items, and once connected the products
 * resource decides. Offers become ItemOption rows followed by a subscribe button, footnote and
 * about list, and the button passes the product id, offer token and event to onSubscribeClicked.
 */
package app.ui.options

import analytics.AnalyticsEvent
import app.billing.ConnectionStatus as ConnectionState
import app.billing.Product
import app.billing.ProductsResource
import app.billing.PurchasesResource
import app.payment.ItemButton
import app.payment.ItemError
import app.payment.ItemLoading
import app.payment.ItemNotAvailable
import app.payment.ItemOption
import app.payment.ItemText
import app.payment.ItemTextList
import app.payment.PaymentItem
import app.pricing.ItemOptionFormatter
import app.pricing.SubscriptionPriceFormatter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import payment.ui.parsePeriod
import payment.ui.toApproximateDays
import payment.ui.toBillingCycle
import payment.ui.toSubscriptionPeriod

class ProductOptionsBuilder(
    private val resourcesProvider: ResourcesProvider,
    private val onOptionClicked: (ItemOption) -> Unit,
    private val onSubscribeClicked: (String, String, AnalyticsEvent) -> Unit,
    private val onErrorRetryClicked: () -> Unit,
    private val onUnavailableContactClicked: () -> Unit,
) {
    /**
     * Holds the most recent error reason code given to productItem; purchaseItems falls back to it
     * while disconnected with no fresh failure.
     */
    private var selectedPosition: Int? = null
    /**
     * The option the subscribe button acts on; it comes from withItemOption or defaults to the
     * first option in buildItems, and it also decides which row is checked.
     */
    private var selectedItemOption: ItemOption? = null
    private val priceFormatter = ItemOptionFormatter(resourcesProvider)
    private val savingsFormatter = SubscriptionPriceFormatter(resourcesProvider)
    /**
     * Set from the first loaded product in getItems; onItemButtonClicked needs its productId, so
     * subscribing does nothing until a product has loaded.
     */
    private var currentProduct: Product? = null
    /**
     * With these defaults a fresh builder goes through purchaseItems and yields a single ItemError
     * with reason -1.
     */
    private var productStatus: ConnectionState = ConnectionState.Disconnected
    private var purchasesResource: PurchasesResource = PurchasesResource.NotInitialized
    private var productsResource: ProductsResource = ProductsResource.NotInitialized
    /**
     * Empty strings suppress the footnote and about items.
     */
    private var footnote = ""
    private var description = ""

    val itemOption: ItemOption? get() = selectedItemOption

    /**
     * Not a pure read: building may update currentProduct, the stored error code and the default
     * selection.
     */
    fun getItems(): List<PaymentItem> {
        return when (productStatus) {
            is ConnectionState.Connecting -> listOf(loadingItem())
            is ConnectionState.Disconnected -> purchaseItems()
            is ConnectionState.Failed -> listOf(productItem((productStatus as ConnectionState.Failed).reason.reasonCode))
            is ConnectionState.Connected -> {
                when (productsResource) {
                    is ProductsResource.Failed -> {
                        listOf(productItem((productsResource as ProductsResource.Failed).reasonCode))
                    }

                    is ProductsResource.Loaded -> {
                        // An empty product list gives null, which buildItems turns into
                        // ItemNotAvailable, and currentProduct keeps its previous value.
                        val product = (productsResource as ProductsResource.Loaded).products.firstOrNull()?.also {
                            currentProduct = it
                        }

                        buildItems(product)
                    }

                    ProductsResource.NotInitialized, ProductsResource.Loading -> {
                        listOf(loadingItem())
                    }
                }
            }
        }
    }

    /**
     * Precedence: a products failure beats a purchases failure, then the remembered code, then -1;
     * e.g. with no failures and nothing remembered the result is ItemError(reason = -1).
     */
    private fun purchaseItems(): List<PaymentItem> {
        if (productsResource is ProductsResource.Failed) {
            return listOf(productItem((productsResource as ProductsResource.Failed).reasonCode))
        }

        if (purchasesResource is PurchasesResource.Failed) {
            return listOf(productItem((purchasesResource as PurchasesResource.Failed).reasonCode))
        }

        // Keep showing the last error position
        if (selectedPosition != null) {
            return listOf(productItem(selectedPosition!!))
        }

        return listOf(productItem(-1))
    }

    /**
     * Each call records the reason, so later disconnected builds repeat it; retry clicks go to
     * onErrorRetryClicked.
     */
    private fun productItem(position: Int): PaymentItem {
        val item = ItemError(
            reason = position,
            onRetryClick = onErrorRetryClicked
        )

        selectedPosition = position
        return item
    }

    private fun footnoteItem(): PaymentItem? {
        return if (footnote.isEmpty()) null else ItemText(footnote)
    }

    private fun aboutItem(): PaymentItem? {
        // Each line of the description becomes one entry under the About header, e.g. "a\nb" gives
        // two entries.
        return if (description.isEmpty()) null else ItemTextList(
            headerText = resourcesProvider.getString(R.string.about),
            listTexts = description.split("\n")
        )
    }

    private fun loadingItem(): PaymentItem {
        return ItemLoading
    }

    private fun subscribeItem(): PaymentItem {
        // A null selection falls back to the plain subscribe label; with a free trial the plural
        // string is picked by trialPeriodInDays.
        return when (selectedItemOption?.hasFreeTrial) {
            true -> ItemButton(
                text = resourcesProvider.getString(
                    R.plurals.start_x_days_free_trial,
                    selectedItemOption?.trialPeriodInDays ?: 0
                ),
                onClicked = ::onItemButtonClicked
            )

            false, null -> ItemButton(
                text = resourcesProvider.getString(R.string.subscribe),
                onClicked = ::onItemButtonClicked
            )
        }
    }

    private fun buildItems(product: Product?): List<PaymentItem> {
        // With no product there is nothing to offer, so only the not-available item with the
        // contact callback is shown.
        if (product == null) {
            return listOf(
                ItemNotAvailable(
                    onUnavailableContactClicked
                )
            )
        }
        val productItems = buildProductItems(product)

        // An existing selection survives rebuilds; only the first build picks the first option.
        if (selectedItemOption == null) {
            selectedItemOption = productItems.firstOrNull()
        }

        // filterNotNull drops the footnote and about entries when their text is empty; the
        // subscribe button always follows the options.
        return buildList {
            addAll(productItems)
            add(subscribeItem())
            add(footnoteItem())
            add(aboutItem())
        }.filterNotNull()
    }

    private fun buildProductItems(product: Product): List<ItemOption> {
        // Base plans only supply free-trial lengths and tokens; the visible rows are built from
        // non-base offers.
        val baseOffers = product.subscriptionOffers.filter { it.isBasePlan }
        // Longest billing period first
        val nonBaseOffers = product.subscriptionOffers
            .filter { !it.isBasePlan }
            .sortedWith { firstOfferResource, secondOfferResource ->
                secondOfferResource.maxBillingPeriod().compareTo(firstOfferResource.maxBillingPeriod())
            }

        // Pairs each base offer id with the length of its first free-trial phase as computed by
        // toApproximateDays, or 0 when it has none.
        val freeTrialMonthsMap = baseOffers.map {
            val offerId = it.id
            val pricingPhase = it.pricingPhases.firstOrNull { pricingPhase -> pricingPhase.isFreeTrial }
            val durationMonths = pricingPhase?.parsePeriod()?.toApproximateDays() ?: 0

            offerId to durationMonths
        }

        // Only positive trial lengths count, so a non-base offer has a trial only if a base offer
        // with the same id has one.
        val offersWithFreeTrial = freeTrialMonthsMap.filter { it.second > 0 }
        val freeTrialIds = offersWithFreeTrial.map { it.first }

        // Each row shows its highest-priced phase, e.g. phases of 0 and 59000000 micros display
        // the 59000000 one.
        return nonBaseOffers.mapIndexed { index, offer ->
            val pricingPhase =
                offer.pricingPhases.sortedWith { firstPricingPhase, secondPricingPhase ->
                    secondPricingPhase.priceMicros.compareTo(firstPricingPhase.priceMicros)
                }.firstOrNull()
            val hasFreeTrial = freeTrialIds.contains(offer.id)
            val freeTrialPeriodDays = offersWithFreeTrial.firstOrNull { it.first == offer.id }?.second ?: 0
            // Checked when it matches the selection, or when nothing is selected yet and it is the
            // first row, i.e. the longest billing period.
            val isChecked = (selectedItemOption == null && index == 0) || offer.id == selectedItemOption?.id

            // With a trial, the matching base offer's token is used, falling back to the offer's
            // own token if none is found.
            val token =
                if (hasFreeTrial) baseOffers.firstOrNull { it.id == offer.id }?.offerToken ?: offer.offerToken else offer.offerToken

            ItemOption(
                id = offer.id,
                formattedPrice = pricingPhase?.let { priceFormatter.formatPhasePrice(it) } ?: "",
                formattedPeriod = pricingPhase?.let { priceFormatter.formatPhasePeriod(it) } ?: "",
                description = pricingPhase?.let { savingsFormatter.formatPricingPhase(it) } ?: "",
                additionalDescription =
                    resourcesProvider.getString(R.string.end_anytime_in_play_console),
                saveText = priceFormatter.formatSavings(offer, nonBaseOffers),
                isChecked = isChecked,
                hasFreeTrial = hasFreeTrial,
                trialPeriodInDays = freeTrialPeriodDays,
                offerToken = token,
                subscribeClickEvent = AnalyticsEvent.SubscribeClicked(pricingPhase.toSubscriptionPeriod()),
                userSubscribedEvent = AnalyticsEvent.UserSubscribed(pricingPhase.toBillingCycle()),
                onClicked = onOptionClicked
            )
        }
    }

    private fun onItemButtonClicked() {
        // Any missing piece silently aborts the subscribe click.
        val productId = currentProduct?.productId ?: return
        val offerToken = selectedItemOption?.offerToken ?: return
        val userSubscribedEvent = selectedItemOption?.userSubscribedEvent ?: return

        onSubscribeClicked(productId, offerToken, userSubscribedEvent)
    }

    /**
     * Longest billing period in months across the offer's phases; maxOf throws on an offer with no
     * pricing phases.
     */
    private fun Product.SubscriptionOffer.maxBillingPeriod(): Float {
        return this.pricingPhases.maxOf {
            priceFormatter.billingPeriodInMonths(it.billingPeriod)
        }
    }

    /**
     * The with* setters mutate this instance and return it for chaining; nothing is rebuilt until
     * getItems runs.
     */
    fun withDescription(info: String): ProductOptionsBuilder {
        this.description = info
        return this
    }

    fun withFootnote(info: String): ProductOptionsBuilder {
        this.footnote = info
        return this
    }

    fun withStatus(status: ConnectionState): ProductOptionsBuilder {
        this.productStatus = status
        return this
    }

    /**
     * Replaces the selection that decides the checked row and the subscribe button's offer token
     * and event.
     */
    fun withItemOption(itemOption: ItemOption): ProductOptionsBuilder {
        this.selectedItemOption = itemOption
        return this
    }

    fun withProductsResource(productsResource: ProductsResource): ProductOptionsBuilder {
        this.productsResource = productsResource
        return this
    }

    fun withPurchasesResource(purchasesResource: PurchasesResource): ProductOptionsBuilder {
        this.purchasesResource = purchasesResource
        return this
    }

}
