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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import se.braleria.weatherapp.R;
import se.braleria.weatherapp.util.Logger;
import se.braleria.weatherapp.util.analytics.ga.GaScreen;
import se.braleria.weatherapp.util.tracking.ScreenTracker;
import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavTab;
import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavigationActivity;

public final class WebViewActivity extends BottomNavigationActivity {
    public static final WebViewActivity.Launcher LAUNCHER = new WebViewActivity.Launcher(null);
    private boolean errorOccurred;
    private final Lazy model$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelLazyInitializer(this, null, new WebViewActivity.ParametersFactory()));
    private String pageTitle;
    private HashMap viewCache;

    // Looks views up once by id and keeps them for later calls.
    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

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

    private final ScreenTracker getModel() {
        return (ScreenTracker)this.model$delegate.getValue();
    }

    @Override
    protected BottomNavTab getNavigationItem() {
        return BottomNavTab.WEB_VIEW;
    }

    private final void showWebView() {
        LinearLayout web_view_error_layout = (LinearLayout)this.findViewCached(R.id.web_view_error_layout);
        Logger.hide(web_view_error_layout);
        View web_view_progress = this.findViewCached(R.id.web_view_progress);
        Logger.hide(web_view_progress);
        WebView web_view = (WebView)this.findViewCached(R.id.web_view);
        Logger.show(web_view);
    }

    private final void showProgress() {
        LinearLayout web_view_error_layout = (LinearLayout)this.findViewCached(R.id.web_view_error_layout);
        Logger.hide(web_view_error_layout);
        WebView web_view = (WebView)this.findViewCached(R.id.web_view);
        Logger.hide(web_view);
        View web_view_progress = this.findViewCached(R.id.web_view_progress);
        Logger.show(web_view_progress);
    }

    private final void showError() {
        WebView web_view = (WebView)this.findViewCached(R.id.web_view);
        Logger.hide(web_view);
        View web_view_progress = this.findViewCached(R.id.web_view_progress);
        Logger.hide(web_view_progress);
        LinearLayout web_view_error_layout = (LinearLayout)this.findViewCached(R.id.web_view_error_layout);
        Logger.show(web_view_error_layout);
    }

    @Override
    public void onBackPressed() {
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
                WebViewActivity.onPageError(WebViewActivity.this);
                WebViewActivity.this.errorOccurred = true;
            }
        });
        WebSettings settings;
        WebView web_view_settings = (WebView)this.findViewCached(R.id.web_view);
        settings = web_view_settings.getSettings();
        settings.setMixedContentMode(0);

        settings = ((WebView)this.findViewCached(R.id.web_view)).getSettings();
        settings.setJavaScriptEnabled(true);
        String contentUrl = this.getIntent().getStringExtra("contentUrl");
        if (contentUrl != null) {
            ((WebView)this.findViewCached(R.id.web_view)).loadUrl(contentUrl);
            ((Button)this.findViewCached(R.id.web_view_error_button)).setOnClickListener(new RetryClickListener(contentUrl, this));
        }

        this.pageTitle = this.getIntent().getStringExtra("webViewTitle");
        TextView toolbar_title = (TextView)this.findViewCached(R.id.toolbar_title);
        toolbar_title.setText(this.pageTitle);
        this.getModel().observe(this);
    }

    public static final String getPageTitle(WebViewActivity activity) {
        return activity.pageTitle;
    }

    // Builds the tracker parameters from the page title at the time the tracker is first requested.
    private final class ParametersFactory extends Lambda<n.c.b.j.a> implements Function0<n.c.b.j.a> {
        ParametersFactory() {
            super(0);
        }

        @Override
        public final n.c.b.j.a invoke() {
            return n.c.b.j.b.b(new GaScreen.WebPage(WebViewActivity.getPageTitle(WebViewActivity.this)));
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, String webViewTitle, String contentUrl) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webViewTitle", webViewTitle);
            intent.putExtra("contentUrl", contentUrl);
            context.startActivity(intent);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
