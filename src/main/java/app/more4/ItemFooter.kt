/*
 * Binds the footer row of the more list: the legal text, a sentence whose read-more part is a
 * link, and the app version. The holder also has a logo gesture. A long press opens a 1.5 second
 * window in a coroutine on the view's lifecycle scope, and clicks during that window raise
 * tapCount. When the window ends, checkLogoTaps reacts only if exactly three clicks were counted.
 * tapCount and readMoreJob belong to the holder, so they stay across rebinds.
 */
package app.more4

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.more3.MoreFooterData
import app.more3.MoreData.MoreScreen
import app.ui.binding.ItemMoreFooterBinding
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import viewholder.BaseViewHolder

data class ItemFooter(val moreFooterData: MoreFooterData) : RecyclerViewItem<ItemFooter.MoreFooterViewHolder> {
    override val layoutRes: Int get() = R.layout.item_more_footer

    class MoreFooterViewHolder(
        val binding: ItemMoreFooterBinding,
        private val textFormatter: TextFormatter2,
        private val resourcesProvider: ResourcesProvider,
        private val onReadMoreClick: (MoreScreen) -> Unit,
        private val onVersionLongClicked: () -> Unit,
        private val onLogoClicked: (Int) -> Unit
    ) : BaseViewHolder(binding) {

        /**
         * Only a long press sets this back to 0, so every new window starts counting from zero.
         */
        private var tapCount = 0

        private var readMoreJob: Job? = null

        fun bindData(moreFooterData: MoreFooterData) {
            val resources = binding.root.resources
            val moreLabel = resources.getText(R.string.more_footer_label_2)
            val readMoreLabel = resources.getText(R.string.read_more).toString()
            // For example, a label "Text" and "Read more" give "Text Read more.", where the part
            // matching readMoreLabel is paired with the click callback.
            val combinedText = "$moreLabel $readMoreLabel."
            binding.moreLegalText.text = moreFooterData.legalResponsibility
            // Without LinkMovementMethod, clickable spans in a TextView do not react to taps.
            binding.moreText.movementMethod = LinkMovementMethod.getInstance()
            binding.moreText.text = textFormatter.makeLink(
                combinedText,
                readMoreLabel to {
                    onReadMoreClick(moreFooterData.moreScreen)
                },
                resourcesProvider.getColorFromAttr(binding.root.context, R.attr.klartMoreLegalText)
            )
            binding.moreVersionText.text = resources.getString(
                R.string.more_footer_app_version,
                moreFooterData.appVersion
            )
            binding.moreVersionText.setOnLongClickListener {
                Toast.makeText(binding.root.context, moreFooterData.appVersion, Toast.LENGTH_SHORT).show()
                onVersionLongClicked()
                // Returning true consumes the long press, so no normal click follows it.
                true
            }
            binding.moreBrandLogo.setOnClickListener {
                // Clicks before any long press, or after the 1.5 second window has ended, are not
                // counted.
                if (readMoreJob?.isActive == true) {
                    tapCount++
                }
            }
            binding.moreBrandLogo.setOnLongClickListener {
                readMoreJob?.cancel()
                tapCount = 0
                // Taps on the logo are counted during the next 1.5 seconds.
                readMoreJob = itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    if (!isActive) return@launch
                    delay(1500L)
                    if (!isActive) return@launch
                    this@MoreFooterViewHolder.checkLogoTaps()
                }
                true
            }
        }

        private fun checkLogoTaps() {
            // The count must be exactly three, so two or four clicks do nothing. For example, a
            // long press and then three clicks within 1.5 s show the toast and pass 3 to
            // onLogoClicked.
            if (tapCount == 3) {
                Toast.makeText(binding.root.context, R.string.app_name, Toast.LENGTH_SHORT).show()
                onLogoClicked(tapCount)
            }
        }
    }

    override fun bind(holder: MoreFooterViewHolder) {
        holder.bindData(moreFooterData)
    }

    companion object;
}
