/*
 * Shows a list of payment options and turns the view model's events into billing, Play Services
 * and error-message actions. Once the view exists, the recycler is set up and two collectors
 * start: state updates go to the injected adapter, and navigation events go to handleEvent. Both
 * collectors are tied to the view's lifecycle. A screen-view analytics event is registered in
 * onCreate, before any view is created.
 */
package se.braleria.weatherapp.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.navigation.Route
import app.analytics.trackFragmentLifecycle
import base.BaseBindingFragment as BindingFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.event.PaymentEvent
import payment.ui.PaymentViewModel
import payment.ui.checkPlayServices
import app.payment.PaymentItem
import se.braleria.weatherapp.data.repository.payment.BillingClientWrapper
import app.ui.binding.FragmentPaymentBinding
import se.braleria.weatherapp.ui.payment.adapter.PaymentAdapter

class PaymentFragment : BindingFragment<FragmentPaymentBinding>() {
    companion object {
        fun newInstance(): PaymentFragment = PaymentFragment()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentBinding =
        FragmentPaymentBinding::inflate

    /**
     * The view model comes from Koin. The adapter, billing client and analytics repository are
     * injected lazily, on first access.
     */
    private val viewModel: PaymentViewModel by viewModel()
    private val adapter: PaymentAdapter by inject()
    private val billingClient: BillingClientWrapper by inject()
    private val analyticsRepository: AnalyticsRepository by inject()

    private fun launchBillingFlow(productId: String, offerToken: String) {
        // If the fragment is not attached to an activity, the billing request is dropped without
        // notice.
        activity?.let { activity ->
            billingClient.launchBillingFlow(activity, productId, offerToken)
        }
    }

    private fun handleEvent(event: PaymentEvent) {
        when (event) {
            is PaymentEvent.LaunchBillingFlow -> launchBillingFlow(event.productId, event.offerToken)
            PaymentEvent.CheckPlayServices -> checkPlayServices()
            // Failures while showing the message are ignored
            is PaymentEvent.ShowError -> context?.let { runCatching { Toast.makeText(it, event.message, Toast.LENGTH_SHORT).show() } }
            is PaymentEvent.Launch -> context?.let { event.launchArgs.launch(it) }
        }
    }

    private fun setupRecycler() {
        binding.recycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PaymentFragment.adapter
            // Turning off change animations stops the cross-fade when an item is updated in place.
            itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view leaves RESUMED and start again when it
            // returns. They never run after the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each flow gets its own launch, so a suspended collect on one flow does not block
                // the other.
                launch { viewModel.uiState.collect { submitItems(it) } }
                launch { viewModel.navigationEvents.collect { handleEvent(it) } }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen view is always reported with the MORE_MENU source, however the fragment was
        // opened.
        trackFragmentLifecycle(analyticsRepository) {
            Route.RemoveAds(Route.RemoveAds.RemoveAdsSource.MORE_MENU)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler gets its adapter before observeState runs, so the first state update is
        // shown at once.
        setupRecycler()
        observeState()
    }

    private fun submitItems(data: List<PaymentItem>) {
        adapter.submitList(data)
    }
}
