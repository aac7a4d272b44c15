/*
 * Holds the per-process telemetry identity (app url, SDK type and version, session id and device
 * user agent) as a lazily created static singleton that TelemetryEvent reads when serializing.
 */
package com.appnexus.opensdk.telemetry;

public class SessionTelemetryData {
    public static SessionTelemetryData instance;
    public final String sdkType;
    public final String sdkVersion;
    public final String sessionUuid;
    public final UserAgent ua;
    public final String url;

    public SessionTelemetryData(String url, String sdkType, String sdkVersion, String sessionUuid, UserAgent ua){
        this.url = url;
        this.ua = ua;
        this.sdkType = sdkType;
        this.sdkVersion = sdkVersion;
        this.sessionUuid = sessionUuid;
    }

    /**
     * The first call wins: later calls ignore their arguments and return the existing instance, so
     * session data is set once per process.
     */
    public static SessionTelemetryData createInstance(String url, String sdkType, String sdkVersion, String sessionUuid, UserAgent ua){
        if (instance == null) {
            instance = new SessionTelemetryData(url, sdkType, sdkVersion, sessionUuid, ua);
        }
        return instance;
    }

    /**
     * Returns null until createInstance has run.
     */
    public static SessionTelemetryData getInstance(){
        return instance;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public UserAgent getUa() {
        return ua;
    }

    public String getUrl() {
        return url;
    }
}
