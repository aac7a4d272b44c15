/*
 * A WebView that loads a tracking pixel URL with JavaScript enabled and third-party cookies
 * accepted; both constructors apply this setup before any page can load.
 */
package se.braleria.weatherapp.ui.brandmetrics

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView

class BrandmetricsPixel : WebView {

  constructor(context: Context) : super(context) {
    configureWebView()
  }

  private fun configureWebView() {
    settings.javaScriptEnabled = true
    // Third-party cookies are allowed for this view only, through the platform's shared cookie
    // manager.
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
  }

  fun loadTrackingPixel(trackingPixelUrl: String) {
    loadUrl(trackingPixelUrl)
  }

  // Exceptions thrown by the platform while setting the over-scroll mode are ignored.
  override fun setOverScrollMode(mode: Int) {
    try {
      super.setOverScrollMode(mode)
    } catch (npe: Exception) {
      // Prevent crash
    }
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    configureWebView()
  }
}
