package com.oblera.pulse.tracker.hybrid;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.HybridWebController;
import com.oblera.pulse.tracker.JsonObjectFactories;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

/**
 * WebController allows sharing data between web and native SDK.
 * This is an optional wrapper around Android Webview for ease of usage.
 *
 * Register JavaScript interface added to WebView as PulseEventHandler class.
 * Inject initial data - inject jweToken to __nativeJwe__ WebView variable.
 * Both are given only to pages of the origin of the first page that the WebView loads.
 *
 */
public class PulseHybridWebController extends WebViewClient implements HybridWebController {

    private static final String SESSION = "session";
    private static final String ACTOR = "actor";
    private static final String DEVICE = "device";
    private static final String ENVIRONMENT_ID = "environmentId";
    private static final String JWE_IDS = "jweIds";

    private PulseEnvironment pulseEnvironment;
    private PulseHybridEventListener pulseHybridEventListener;
    private WebView webView;
    private String jweToken;
    private Boolean automaticEventTransform;
    private String trustedOrigin;
    private volatile boolean trustedPage;
    private final Observer<String> jweObserver = jws -> jweToken = jws;
    private final View.OnAttachStateChangeListener attachListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(final View v) {
                    pulseEnvironment.getJweTokenLiveData().observeForever(jweObserver);
                }

                @Override
                public void onViewDetachedFromWindow(final View v) {
                    pulseEnvironment.getJweTokenLiveData().removeObserver(jweObserver);
                }
            };

    private class PulseEventHandler {

        /**
         * Attaches to "pulseEventHandler" JavaScript function.
         *
         * @param eventJson Events coming from Web
         */
        @JavascriptInterface
        public void handleEvent(final String eventJson) {
            if (!trustedPage) {
                return;
            }
            final String jsonEventResult = automaticEventTransform
                    ? PulseHybridWebController.this.transformInterceptedEvent(eventJson)
                    : eventJson;

            pulseHybridEventListener.onPulseHybridEventIntercepted(jsonEventResult);
        }
    }

    private void observeJweChanges() {
        // Observe jwe token changes to inject them to web page
        pulseEnvironment.getJweTokenLiveData().observeForever(jweObserver);
        webView.addOnAttachStateChangeListener(attachListener);
    }

    private void setupNativeJweToken(final WebView view, final String jwe) {
        // Inject initial jwe token as WebView variable
        view.evaluateJavascript(String.format("window.__nativeJwe__ = '%s';", jwe), null);
    }

    private void setupTrackerHybridMode(final WebView view) {
        setupNativeJweToken(view, jweToken);
        setupWebTrackerConnection(view);
    }

    private void setupWebTrackerConnection(final WebView view) {
        // Overwrites Pulse event JavaScript callback function in used Web Session to enable handling
        // of the events coming from Web in the native Pulse Tracker
        view.evaluateJavascript(
                "window.pulseEventHandler = (event) => { AndroidPulseTracker.handleEvent(event); }",
                null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Allow JavaScript in embedded Web Session
        webView.getSettings().setJavaScriptEnabled(true);
        // Handle events coming from embedded Web Session in the native Pulse Tracker
        webView.addJavascriptInterface(new PulseEventHandler(), "AndroidPulseTracker");
        // Support for onPageStarted event
        webView.setWebViewClient(this);
    }

    private String transformInterceptedEvent(final String eventJson) {
        final JsonObject eventJsonObject = JsonParser.parseString(eventJson).getAsJsonObject();
        // Set "session" to "0" (default value)
        if (eventJsonObject.get(SESSION) != null) {
            eventJsonObject.remove(SESSION);
        }
        eventJsonObject.addProperty(SESSION, "0");
        // Replace "actor" with the native actor
        if (eventJsonObject.get(ACTOR) != null) {
            eventJsonObject.remove(ACTOR);
        }
        eventJsonObject.add(ACTOR, JsonObjectFactories.createActor());
        if (eventJsonObject.get(DEVICE) != null) {
            eventJsonObject.getAsJsonObject(DEVICE).remove(JWE_IDS);
            eventJsonObject.getAsJsonObject(DEVICE).remove(ENVIRONMENT_ID);
        } else {
            eventJsonObject.add(DEVICE, new JsonObject());
        }
        // Set "device.jweIds" and "device.environmentId" to "0"
        eventJsonObject.getAsJsonObject(DEVICE).addProperty(JWE_IDS, "0");
        eventJsonObject.getAsJsonObject(DEVICE).addProperty(ENVIRONMENT_ID, "0");

        return eventJsonObject.toString();
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        final Uri uri = Uri.parse(url);
        final String origin = uri.getScheme() + "://" + uri.getAuthority();
        if (trustedOrigin == null) {
            trustedOrigin = origin;
        }
        trustedPage = trustedOrigin.equals(origin);
        if (trustedPage) {
            setupTrackerHybridMode(view);
        }
    }

    @Override
    public void setupWebController(
            final PulseEnvironment pulseEnvironment,
            final WebView webView,
            final boolean automaticEventTransform,
            final PulseHybridEventListener pulseHybridEventListener) {

        if (this.pulseEnvironment != null) {
            this.pulseEnvironment.getJweTokenLiveData().removeObserver(jweObserver);
        }
        if (this.webView != null) {
            this.webView.removeOnAttachStateChangeListener(attachListener);
        }
        this.pulseEnvironment = pulseEnvironment;
        this.pulseHybridEventListener = pulseHybridEventListener;
        this.webView = webView;
        this.automaticEventTransform = automaticEventTransform;
        this.trustedOrigin = null;

        observeJweChanges();
        setupWebView();
    }
}
