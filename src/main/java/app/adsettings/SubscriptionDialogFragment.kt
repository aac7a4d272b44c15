/*
 * Shows a bottom sheet with ad-settings information. It underlines three texts, makes one of them
 * a link, passes taps to the view model and reacts to its flows. The view model comes from the
 * fragment's view-model store, and helper services from Koin. onViewCreated sets up texts,
 * clicks, sizing and observers, then sends the creative id from the launch arguments. The binding exists only between onCreateView and onDestroyView, and
 * any pause closes the sheet.
 */
package app.adsettings

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.AdSettingsDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import se.braleria.weatherapp.util.text.TextFormatter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider

class SubscriptionDialogFragment : BottomSheetDialogFragment() {

    /**
     * This lazy value uses no lock. It is first read from view callbacks and lifecycleScope
     * collectors, which run on the main thread.
     */
    private val viewModel: AdSettingsViewModel by viewModel()
    private val navigationManager: NavigationManager by inject()
    private val textFormatter: TextFormatter by inject()
    private val resourcesProvider: ResourcesProvider by inject()

    /**
     * Parsed on first use. requireArguments throws if the fragment was created without an
     * arguments bundle.
     */
    private val args by lazy {
        AdSettingsLaunchArgs.fromBundle(requireArguments())
    }

    private var binding: AdSettingsDialogBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when binding is null.
     */
    private val b get() = binding!!

    private fun setupDialogSize() {
        // The size is set only once the dialog is shown, when the sheet view has been laid out and
        // has a real height.
        dialog?.setOnShowListener { dialogInterface ->
            adjustBottomSheetHeight(dialogInterface)
        }
    }

    // Sets the peek height to the sheet's height, capped at its parent's height.
    private fun adjustBottomSheetHeight(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            R.id.design_bottom_sheet
        )
        bottomSheet?.let {
            val behavior = bottomSheetDialog.behavior
            // The sheet's height is capped at its parent's height. For example, a 1800px sheet in
            // a 1600px parent gives a peek height of 1600.
            val screenHeight = it.height.toDouble().coerceAtMost(
                (it.parent as View).height.toDouble()
            )
            behavior.peekHeight = screenHeight.toInt()
            // The layout is requested two levels up so the new peek height takes effect.
            it.parent.parent.requestLayout()
        }
    }

    private fun setupTexts() {
        b.link1.apply {
            text = textFormatter.underline(text, 0, text.length)
        }
        b.description2.apply {
            // The placeholder loses its square brackets before use. For example, "[About me]"
            // becomes "About me", replaces the placeholder in the description, and then its found
            // range is underlined.
            var text = getString(R.string.ad_settings_description_2)
            val placeholder = getString(R.string.ad_settings_link_2_placeholder)
            val link = placeholder
                .replace("[", "")
                .replace("]", "")
            text = text.replace(placeholder, link)
            val linkStart = text.indexOf(link)
            val linkEnd = linkStart + link.length
            val underlinedText = textFormatter.underline(text, linkStart, linkEnd)
            // The link text is colored from a theme attribute, and tapping it calls onLinkClicked.
            this.text = textFormatter.makeLink(
                text = underlinedText,
                link = link to { onLinkClicked() },
                color = resourcesProvider.getColorFromAttr(requireContext(), R.attr.klartPrimaryText)
            )
            // Clickable spans respond to taps only with this movement method, and the clear
            // highlight stops a colored box from showing on tap.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        b.link3.apply {
            text = textFormatter.underline(text, 0, text.length)
        }
    }

    private fun onLinkClicked() {
        viewModel.openAboutMe()
    }

    private fun setupClickListeners() {
        b.closeButton.setOnClickListener {
            onCloseClicked(it)
        }
        b.link1.setOnClickListener {
            onTermsClicked(it)
        }
        b.link3.setOnClickListener {
            onSettingsClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        viewModel.navigateBack()
    }

    private fun onTermsClicked(view: View) {
        viewModel.openInfoUrl()
    }

    private fun onSettingsClicked(view: View) {
        viewModel.openMoreInfo()
    }

    private fun observeState() = viewLifecycleOwner.lifecycleScope.launch {
        // Collectors stop when the view is destroyed, so none of them touches b after binding is
        // cleared.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                viewModel.uiState.collect {
                    b.creativeId.text = it
                }
            }
            launch {
                viewModel.browserEvents.collect {
                    // Each browser event goes to the navigation manager together with the current
                    // context.
                    navigationManager.launch(requireContext(), it)
                }
            }
            launch {
                viewModel.navigationEvents.collect {
                    // Every navigation event closes the sheet, whatever its value.
                    dismiss()
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Widget_Klart_SubscriptionDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = AdSettingsDialogBinding.inflate(inflater, container, false).also {
        // The binding is stored so b works until onDestroyView releases it.
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Going to the background always closes the sheet instead of keeping it for return.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTexts()
        setupClickListeners()
        setupDialogSize()
        observeState()
        // The text comes back through the getUiState collector into creativeId.
        viewModel.showCreativeIdInfo(args.creativeId)
    }

}
