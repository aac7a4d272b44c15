/*
 * Full-screen web page activity with loading, error and content states. onCreate reads the title
 * and URL from the intent extras that Launcher.start writes, installs a WebViewClient whose
 * callbacks switch between the three states, and loads the URL. The errorOccurred flag is set on a
 * main-frame error and cleared by RetryClickListener; it stops onPageFinished from showing a page
 * that failed. Views come from a per-activity cache, and the screen tracker is built lazily from
 * the page title.
 */
package se.braleria.weatherapp.ui.pollen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import analytics.Screen;
import app.ui.base.BottomNavItem;
import app.ui.base.BottomNavigationData;
import app.ui.base.ToolbarActivity;
import databinding.ActivityWebViewBinding;
import extensions.ViewExtensions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import se.braleria.weatherapp.R;

import tracking.ScreenTracker;

public final class WebViewActivity extends ToolbarActivity<ActivityWebViewBinding> {
    /**
     * Shared entry point that other screens use to open this one; see start.
     */
    public static final WebViewActivity.Launcher LAUNCHER = new WebViewActivity.Launcher(null);
    /**
     * True once a main-frame load error is reported; it blocks the switch to the web view until a
     * retry clears it.
     */
    private boolean errorOccurred;
    /**
     * Created on the first getValue with no locking, so it must be read from one thread; here the
     * first read is on the main thread in onCreate.
     */
    private final Lazy screenTracker$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ScreenTrackerLazyInitializer(this, null, new WebViewActivity.ParametersFactory()));
    private String pageTitle;
    private HashMap viewCache;

    // Looks views up once by id and keeps them for later calls.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A missing id is stored as null, which reads the same as absent, so such ids are looked
        // up again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * These static accessors let the anonymous WebViewClient and RetryClickListener reach this
     * activity's private state and methods.
     */
    public static final boolean isErrorOccurred(WebViewActivity activity) {
        return activity.errorOccurred;
    }

    public static final void onPageError(WebViewActivity activity) {
        activity.showError();
    }

    public static final void onPageLoaded(WebViewActivity activity) {
        activity.showWebView();
    }

    public static final void onPageStart(WebViewActivity activity) {
        activity.showProgress();
    }

    public static final void setErrorOccurred(WebViewActivity activity, boolean errorOccurred) {
        activity.errorOccurred = errorOccurred;
    }

    private final ScreenTracker getScreenTracker() {
        return (ScreenTracker)this.screenTracker$delegate.getValue();
    }

    @Override
    protected ActivityWebViewBinding inflateBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected BottomNavigationData provideScreen() {
        return new BottomNavigationData(BottomNavItem.WEB_VIEW, getBinding().bottomNavigationLayout.bottomNavigation);
    }

    @Override
    protected void initViews() {
        setSupportActionBar(getBinding().toolbarLayout.toolbar);
    }

    /**
     * Each of the three show methods hides the other two views and shows one.
     */
    private final void showWebView() {
        LinearLayout web_view_error_layout = (LinearLayout)this.findViewCached(R.id.error_state);
        ViewExtensions.hide(web_view_error_layout);
        View web_view_progress = this.findViewCached(R.id.loading_state);
        ViewExtensions.hide(web_view_progress);
        WebView web_view = (WebView)this.findViewCached(R.id.web_view);
        ViewExtensions.show(web_view);
    }

    private final void showProgress() {
        LinearLayout web_view_error_layout = (LinearLayout)this.findViewCached(R.id.error_state);
        ViewExtensions.hide(web_view_error_layout);
        WebView web_view = (WebView)this.findViewCached(R.id.web_view);
        ViewExtensions.hide(web_view);
        View web_view_progress = this.findViewCached(R.id.loading_state);
        ViewExtensions.show(web_view_progress);
    }

    private final void showError() {
        WebView web_view = (WebView)this.findViewCached(R.id.web_view);
        ViewExtensions.hide(web_view);
        View web_view_progress = this.findViewCached(R.id.loading_state);
        ViewExtensions.hide(web_view_progress);
        LinearLayout web_view_error_layout = (LinearLayout)this.findViewCached(R.id.error_state);
        ViewExtensions.show(web_view_error_layout);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web view's own history first; back closes the activity only when
        // no history is left.
        if (((WebView)this.findViewCached(R.id.web_view)).canGoBack()) {
            ((WebView)this.findViewCached(R.id.web_view)).goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web_view = (WebView)this.findViewCached(R.id.web_view);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Without this check, the web view would replace the error state once the failed
                // load finishes; after an error the flag stays set until retry.
                if (!WebViewActivity.isErrorOccurred(WebViewActivity.this)) {
                    WebViewActivity.onPageLoaded(WebViewActivity.this);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewActivity.onPageStart(WebViewActivity.this);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the page itself count; a broken image or script in a loaded
                // page leaves the page visible.
                if (request.isForMainFrame()) {
                    WebViewActivity.onPageError(WebViewActivity.this);
                    WebViewActivity.this.errorOccurred = true;
                }
            }
        });
        WebSettings settings;
        WebView web_view_settings = (WebView)this.findViewCached(R.id.web_view);
        settings = web_view_settings.getSettings();
        // Compatibility mode lets the WebView load some insecure http content inside an https page
        // instead of blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings = ((WebView)this.findViewCached(R.id.web_view)).getSettings();
        settings.setJavaScriptEnabled(true);
        String contentUrl = this.getIntent().getStringExtra("contentUrl");
        // Without a URL nothing loads and the retry button gets no listener, so the screen keeps
        // whatever state the layout starts in.
        if (contentUrl != null) {
            ((WebView)this.findViewCached(R.id.web_view)).loadUrl(contentUrl);
            ((Button)this.findViewCached(R.id.retry_button)).setOnClickListener(new RetryClickListener(contentUrl, this));
        }

        // The title is stored before the tracker is first read below, so the lazy parameters
        // factory sees it rather than null.
        this.pageTitle = this.getIntent().getStringExtra("webViewTitle");
        TextView toolbar_title = (TextView)this.findViewCached(R.id.title_view);
        toolbar_title.setText(this.pageTitle);
        this.getScreenTracker().register(this);
    }

    public static final String getPageTitle(WebViewActivity activity) {
        return activity.pageTitle;
    }

    // Builds the tracker parameters from the page title at the time the tracker is first requested.
    private final class ParametersFactory extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
        ParametersFactory() {
            super(0);
        }

        @Override
        public final ParametersHolder invoke() {
            String title = WebViewActivity.getPageTitle(WebViewActivity.this);
            // A missing title becomes an empty screen name rather than null.
            return ParametersHolderKt.parametersOf(new Screen.Named(title == null ? "" : title));
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The extra keys here must match those onCreate reads; a null contentUrl yields a screen
         * that loads nothing.
         */
        public final void start(Context context, String webViewTitle, String contentUrl) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webViewTitle", webViewTitle);
            intent.putExtra("contentUrl", contentUrl);
            context.startActivity(intent);
        }

        /**
         * Called with null to build LAUNCHER; the marker argument is ignored.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
