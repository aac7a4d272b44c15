package com.oblera.pulse.tracker;

import android.webkit.WebView;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.hybrid.PulseHybridEventListener;

/**
 * Shares the tracker's identity with a web page in a WebView and hands the page's events back.
 */
public interface HybridWebController {

    void setupWebController(
            PulseEnvironment pulseEnvironment,
            WebView webView,
            boolean automaticEventTransform,
            PulseHybridEventListener pulseHybridEventListener);
}
