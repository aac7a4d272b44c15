/*
 * Drives the subscription screen. On creation it connects to billing, syncs products and purchases
 * once connected, and combines connection status, purchases and products into a list of UI items
 * through a builder. Callbacks from the builder update the items, retry the connection or emit
 * navigation events. When purchases are present, it tracks the chosen plan if a subscription was
 * started, then navigates to the main screen.
 */
package payment.ui

import analytics.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.billing.ConnectionStatus as ConnectionState
import app.billing.PurchasesResource
import app.navigation.UiEvent
import app.payment.ItemOption
import app.payment.PaymentItem
import app.ui.options.ProductOptionsBuilder
import events.AdEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import payment.event.PaymentEvent
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.domain.payment.usecase.ListProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.ListPurchasesUseCase
import se.braleria.weatherapp.domain.payment.usecase.SetupPaymentsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncPurchasesUseCase
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class PaymentViewModel(
    private val setupPaymentsUseCase: SetupPaymentsUseCase,
    private val listProductsUseCase: ListProductsUseCase,
    private val listPurchasesUseCase: ListPurchasesUseCase,
    private val syncProductsUseCase: SyncProductsUseCase,
    private val syncPurchasesUseCase: SyncPurchasesUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val resourcesProvider: ResourcesProvider,
    private val errorReporter: ErrorReporter
) : ViewModel() {

    /**
     * The four callbacks route option taps, subscribe, retry and contact clicks back into this
     * view model. trackCurrentPlan later reads the builder's itemOption.
     */
    private val stateFactory = ProductOptionsBuilder(
        resourcesProvider = resourcesProvider,
        onOptionClicked = ::onOptionClicked,
        onSubscribeClicked = ::onSubscribeClicked,
        onErrorRetryClicked = ::onErrorRetryClicked,
        onUnavailableContactClicked = ::onUnavailableContactClicked
    )

    // Set when a subscription is started, so the chosen plan is tracked once purchases arrive
    private var pendingSubscribe = false

    private val navigator = AdEventFlow<PaymentEvent>(viewModelScope)

    val navigationEvents = navigator.flow

    private val mutableUiState = MutableStateFlow<List<PaymentItem>>(emptyList())

    val uiState = mutableUiState.asStateFlow()

    init {
        observeConnectionStatus()
        observeUiState()
    }

    private fun observeConnectionStatus() {
        setupPaymentsUseCase
            .connectionStatus
            .onEach { state ->
                when (state) {
                    is ConnectionState.Connected -> {
                        syncProductsAndPurchases()
                    }

                    is ConnectionState.Failed -> {
                        errorReporter.report(ConnectionState.ConnectionException(state.reason.reasonCode))
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
            .launchIn(viewModelScope)

        setupPaymentsUseCase.connect()
    }

    private fun observeUiState() {
        // Runs each time any of the three flows emits, once all three have emitted at least once.
        // Every run rebuilds the whole item list, replacing whatever onOptionClicked last
        // published.
        combine(
            setupPaymentsUseCase.connectionStatus,
            listPurchasesUseCase.execute(),
            listProductsUseCase.execute()
        ) { connectionStatus, purchases, products ->
            val items = stateFactory
                .withStatus(connectionStatus)
                .withPurchasesResource(purchases)
                .withProductsResource(products)
                .withFootnote(resourcesProvider.getString(R.string.subscriptions_bonus_info))
                .withDescription(resourcesProvider.getString(R.string.subscriptions_about))
                .getItems()

            mutableUiState.value = items
            // Runs on every emission, so while purchases exist, each new emission sends the
            // main-screen navigation event again.
            handlePurchaseStatus(purchases)
        }.launchIn(viewModelScope)
    }

    /**
     * A successful reconnect emits Connected, which triggers a fresh sync in
     * observeConnectionStatus.
     */
    private fun onErrorRetryClicked() {
        setupPaymentsUseCase.connect()
    }

    private fun onOptionClicked(itemOption: ItemOption) {
        // Changes only the selected option on the shared builder and republishes at once, without
        // waiting for a flow emission.
        val items = stateFactory
            .withItemOption(itemOption)
            .getItems()

        mutableUiState.value = items
    }

    private fun onSubscribeClicked(
        productId: String,
        offerToken: String,
        analyticsEvent: AnalyticsEvent
    ) {
        // Set before the purchase flow starts, so a later emission that carries purchases tracks
        // the chosen plan.
        pendingSubscribe = true
        analyticsRepository.trackEvent(analyticsEvent)
        analyticsRepository.trackEvent(UiEvent.Subscribe)
        navigator.send(PaymentEvent.LaunchBillingFlow(productId, offerToken))
    }

    private fun onUnavailableContactClicked() {
        navigator.send(PaymentEvent.Launch(BrowserLaunchArgs("https://kundo.se/org/example-org/")))
    }

    /**
     * Return values are ignored; the screen updates only through the flows combined in
     * observeUiState.
     */
    private fun syncProductsAndPurchases() {
        syncPurchasesUseCase.execute()
        syncProductsUseCase.execute()
    }

    private fun handlePurchaseStatus(purchasesResource: PurchasesResource) {
        if (purchasesResource.hasPurchases) {
            if (pendingSubscribe) {
                // Cleared before tracking, so later emissions with purchases do not report the
                // plan again.
                pendingSubscribe = false
                trackCurrentPlan()
            }
            navigator.send(
                PaymentEvent.Launch(
                    MainLaunchArgs(MainLaunchArgs.LaunchMode.InternalNavigationClearTop())
                )
            )
        }
    }

    private fun trackCurrentPlan() {
        // Nothing is tracked when no option is selected or the selected option has no subscribed
        // event.
        val analyticsEvent = stateFactory.itemOption?.userSubscribedEvent
        if (analyticsEvent != null) {
            analyticsRepository.trackEvent(analyticsEvent)
        }
    }
}
