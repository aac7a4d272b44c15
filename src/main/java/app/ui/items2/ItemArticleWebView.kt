/*
 * Shows an article URL in a WebView as a recycler item and forwards page-finished and link-click
 * events to the item's callbacks. The item's bind hands the item to the view holder, which stores
 * it and loads its URL. The holder sets up the WebView once, at creation, with a client that calls
 * back into the holder. The height is match-parent while a different item loads and switches to
 * wrap-content shortly after each page finishes.
 */
package app.ui.items2

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ArticleWebviewBinding
import dev.drewhamilton.poko.Poko
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

@Poko
class ItemArticleWebView(
    private val articleUrl: String,
    private val onLoadingFinished: () -> Unit,
    private val onUrlClick: (String) -> Boolean,
) : RecyclerViewItem<ItemArticleWebView.ArticleViewHolder> {

    override val layoutRes: Int
        get() = R.layout.item_article_webview

    override fun bind(holder: ArticleViewHolder) {
        holder.bind(this)
    }

    companion object

    class ArticleViewHolder(
        val binding: ArticleWebviewBinding
    ) : BaseViewHolder(binding) {

        /**
         * Holds the current item, which is null until the first bind; the finish and click
         * callbacks then fall back to their defaults.
         */
        private var item: ItemArticleWebView? = null

        init {
            setupWebView()
        }

        fun bind(item: ItemArticleWebView) {
            // Poko generates equality from the constructor properties, so binding an equal item
            // keeps the current height and only reloads the URL.
            val isSameItem = item == this.item
            this.item = item
            if (!isSameItem) setMatchParentHeight()
            binding.webView.loadUrl(item.articleUrl)
        }

        private fun setupWebView() {
            binding.webView.apply {
                webChromeClient = WebChromeClient()
                webViewClient = ArticleWebViewClient(
                    onLoadingStarted = ::onLoadingStarted,
                    onLoadingFinished = ::onLoadingFinished,
                    onUrlClick = ::onClickInsideArticle
                )
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
            }
        }

        private fun onLoadingStarted() {
        }

        private fun onLoadingFinished() {
            scheduleWrapContentHeight()
            item?.onLoadingFinished?.invoke()
        }

        private fun onClickInsideArticle(url: String): Boolean {
            // With no item bound, returning true keeps the WebView from loading the clicked URL.
            return item?.onUrlClick?.invoke(url) ?: true
        }

        private fun setMatchParentHeight() {
            // The cast requires the WebView's layout params to be RecyclerView.LayoutParams; any
            // other type throws ClassCastException.
            val layoutParams = binding.webView.layoutParams as RecyclerView.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.webView.layoutParams = layoutParams
        }

        private fun scheduleWrapContentHeight() {
            // Resizes 300 ms after the page finishes, on the view's message queue, so the item can
            // shrink to fit the loaded content.
            binding.webView.postDelayed({
                val layoutParams = binding.webView.layoutParams as RecyclerView.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.webView.layoutParams = layoutParams
            }, 300)
        }
    }

    class ArticleWebViewClient(
        private val onLoadingStarted: () -> Unit,
        private val onLoadingFinished: () -> Unit,
        private val onUrlClick: (String) -> Boolean,
    ) : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            onLoadingStarted.invoke()
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            onLoadingFinished.invoke()
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request or URL returns false, so the WebView loads it itself; otherwise the
            // item's callback decides.
            return request?.url?.toString()?.let { onUrlClick.invoke(it) } ?: false
        }
    }
}
