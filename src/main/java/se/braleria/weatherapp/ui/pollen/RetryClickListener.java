/*
 * Click handler for the retry button: it reloads the stored URL in the activity's web view and
 * clears the activity's error flag, so that the next finished load can show the page again.
 */
package se.braleria.weatherapp.ui.pollen;

import android.view.View;
import android.webkit.WebView;

import se.braleria.weatherapp.R;

final class RetryClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final String contentUrl;

    RetryClickListener(String contentUrl, WebViewActivity activity) {
        this.contentUrl = contentUrl;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((WebView)this.activity.findViewCached(R.id.web_view)).loadUrl(this.contentUrl);
        WebViewActivity.setErrorOccurred(this.activity, false);
    }
}
