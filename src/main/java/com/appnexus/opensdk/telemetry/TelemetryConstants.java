/*
 * String constants for telemetry field names. Three describe the content source and the MRAID and
 * ANJAM state, and six name timestamps that pair the start and end of an HTTP exchange, a web view
 * load and an ad load.
 */
package com.appnexus.opensdk.telemetry;

public class TelemetryConstants {

    public static final String contentSource = "contentSource";
    public static final String mraidEnabled = "mraidEnabled";
    public static final String anjamEnabled = "anjamEnabled";

    public static final String httpResponse = "httpResponseTimestamp";
    public static final String httpRequest = "httpRequestTimestamp";

    public static final String webviewLoadInitiated = "webviewLoadInitiatedTimestamp";
    public static final String webviewLoadCompleted = "webviewLoadCompletedTimestamp";

    public static final String loadAdInitiated = "loadAdInitiatedTimestamp";
    public static final String loadAdCompleted = "loadAdCompletedTimestamp";
}
