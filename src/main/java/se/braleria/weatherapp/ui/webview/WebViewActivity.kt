/*
 * Shows a web page inside the app's toolbar and bottom-navigation screen, switching between
 * loading, error and content views as the page loads. The title, URL and tracking screen name come
 * from WebViewLaunchArgs, read lazily from the launching intent, so the activity needs that extra
 * to be present. onCreate installs three pieces: a back handler that steps through the WebView's
 * history first, a WebViewClient that drives the three view states, and a retry button. The
 * hasError flag, shared by the client and the retry button, keeps the error view up once a
 * main-frame load fails.
 */
package se.braleria.weatherapp.ui.webview

import analytics.Screen
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import databinding.ActivityWebViewBinding
import tracking.ScreenTracker

class WebViewActivity : ToolbarActivity<ActivityWebViewBinding>() {
    // Resolved from the dependency container with this page's tracking screen as parameter
    private val analytics: ScreenTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ScreenTracker> {
            parametersOf(
                Screen.Named(launchArgs.trackingScreenName)
            )
        }
    }

    /**
     * Throws on first access if the intent has no launch args, because fromIntent asserts
     * non-null. The analytics property also reads this, so either lazy can trigger that failure.
     */
    private val launchArgs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        WebViewLaunchArgs.fromIntent(
            intent = intent
        )
    }

    private var title: String? = null

    /**
     * Set when the main frame fails to load. It stops onPageFinished from replacing the error view
     * with the content view.
     */
    private var hasError = false

    /**
     * After any of these three helpers runs, exactly one of the web view, loading view and error
     * view is visible.
     */
    private fun displayWebContent() {
        val binding = binding
        binding.errorState.root.visibility = View.GONE
        binding.loadingState.root.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
    }

    private fun displayErrorState() {
        val binding = binding
        binding.webView.visibility = View.GONE
        binding.loadingState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
    }

    private fun displayLoadingState() {
        val binding = binding
        binding.errorState.root.visibility = View.GONE
        binding.webView.visibility = View.GONE
        binding.loadingState.root.visibility = View.VISIBLE
    }

    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(
            BottomNavItem.WEB_VIEW,
            binding.bottomNavigationLayout.bottomNavigation
        )
    }

    override fun initViews() {
        val binding = this.binding.toolbarLayout
        setSupportActionBar(binding.toolbar)

        title = launchArgs.title
        binding.titleView.text = title
    }

    override fun inflateBinding(): ActivityWebViewBinding {
        return ActivityWebViewBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Once the WebView has no history left, the callback disables itself before
        // re-dispatching. The dispatcher then reaches the next handler or the default back action
        // instead of calling this callback again.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, callback)

        val webView: WebView = binding.webView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!hasError) {
                    displayWebContent()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                displayLoadingState()
            }

            override fun onReceivedError(
                webView: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(webView, request, error)
                // A null request is treated as main-frame, since null == false is false. Failures
                // of subresources such as images leave the current view state unchanged.
                if (request?.isForMainFrame == false) return
                displayErrorState()
                hasError = true
            }

            // Plain HTTP links are reloaded over HTTPS
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && url.startsWith("http://", ignoreCase = true)) {
                    val secureUrl = url.replaceFirst("http://", "https://", ignoreCase = true)
                    view?.loadUrl(secureUrl)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        webView.settings.javaScriptEnabled = true
        val url = launchArgs.contentUrl
        webView.loadUrl(url)

        // The reload's onPageStarted switches to the loading view. Clearing the flag lets the next
        // onPageFinished show the content again.
        binding.errorState.retryButton.setOnClickListener {
            webView.loadUrl(url)
            hasError = false
        }

        analytics.register(this)
    }
}
