/*
 * Shows a web questionnaire as a recycler row that stays collapsed until the page talks back.
 * Binding with Load starts the page, and Hide collapses the row. When the page finishes loading,
 * the holder opens a message channel. It hands one port to the page and listens on the other. The
 * first message that arrives makes the row visible, and hideContent closes the listening port.
 */
package items

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BrandmetricsQuestionnaireBinding
import recycler.AdLoadType
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

data class ItemBrandmetricsQuestionnaire(
    var bindAction: AdLoadType
) : RecyclerItem {
    override val layoutRes: Int get() = R.layout.item_brandmetrics_questionnaire

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast assumes the adapter built a BrandmetricsViewHolder for this layout; any other
        // holder throws ClassCastException.
        bindView(holder as BrandmetricsViewHolder)
    }

    fun bindView(holder: BrandmetricsViewHolder) {
        when (bindAction) {
            AdLoadType.Load -> {
                holder.loadUrl("https://crcdn01.adnxs.com/creative/p/9943/2021/1/25/23658088/brandmetrics_klart_android_questionnaire.html")
                // The state is changed on the item itself, so later binds fall into the else
                // branch and leave the loaded WebView untouched.
                bindAction = AdLoadType.Loaded
            }
            AdLoadType.Hide -> {
                holder.hideContent()
            }
            else -> {}
        }
    }

    companion object

    class BrandmetricsViewHolder(val binding: BrandmetricsQuestionnaireBinding) :
        BaseViewHolder(binding) {
        /**
         * Holds the port on which page messages arrive, so it can be closed when it is replaced or
         * when the row is hidden.
         */
        private var channelPort: WebMessagePort? = null

        private fun createWebChannel() {
            // onPageFinished can fire more than once for one load, for example on redirects. The
            // previous port is closed before a new pair replaces it.
            channelPort?.close()
            val channels = binding.webView.createWebMessageChannel()
            // createWebMessageChannel returns two entangled ports. Index 0 stays here to receive,
            // and index 1 is transferred to the page.
            val port = channels[ChannelPort.WebToAndroid.number]
            channelPort = port
            port?.setWebMessageCallback(object : WebMessagePort.WebMessageCallback() {
                override fun onMessage(port: WebMessagePort, message: WebMessage) {
                    // Any message reveals the row, whatever its content.
                    showContent()
                }
            })
            // The message carries no data; it only transfers the page's port. Uri.EMPTY as target
            // origin matches whatever page is loaded.
            binding.webView.postWebMessage(
                WebMessage("", arrayOf(channels[ChannelPort.AndroidToWeb.number])),
                Uri.EMPTY
            )
        }

        private fun showContent() {
            binding.apply {
                // WRAP_CONTENT undoes the zero height that hideContent sets.
                webView.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                webView.visibility = View.VISIBLE
                brandmetricsFirstDiv.divider.visibility = View.VISIBLE
                brandmetricsSecondDiv.divider.visibility = View.VISIBLE
                root.visibility = View.VISIBLE
                root.requestLayout()
            }
        }

        fun hideContent() {
            channelPort?.close()
            binding.apply {
                // Zero height together with GONE makes the row take no space in the list.
                webView.layoutParams.height = 0
                webView.visibility = View.GONE
                brandmetricsFirstDiv.divider.visibility = View.GONE
                brandmetricsSecondDiv.divider.visibility = View.GONE
                root.visibility = View.GONE
                root.requestLayout()
            }
        }

        fun loadUrl(url: String) {
            binding.webView.apply {
                // JavaScript must run for the page to receive the port and post messages back.
                this.settings.javaScriptEnabled = true
                // The client is set again on every load, so each finished page sets up a fresh
                // channel.
                this.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        createWebChannel()
                    }
                }
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                this.loadUrl(url)
            }
        }

        /**
         * These values are indices into the two-port array returned by createWebMessageChannel.
         */
        private enum class ChannelPort(val number: Int) {
            WebToAndroid(0),
            AndroidToWeb(1)
        }
    }
}
