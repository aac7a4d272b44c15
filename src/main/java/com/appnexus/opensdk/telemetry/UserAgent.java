/*
 * Device description serialized as the "ua" object in telemetry JSON.
 */
package com.appnexus.opensdk.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAgent {
    public final String deviceMake;
    public final String os;
    public final String osVersion;

    public UserAgent(String deviceMake, String os, String osVersion) {
        this.deviceMake = deviceMake;
        this.os = os;
        this.osVersion = osVersion;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Builds a new object with three keys on every call. On a JSON error it prints the trace and
     * returns null, and put with a null value then leaves "ua" out of the event JSON.
     */
    public JSONObject getUserAgentObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("deviceMake", deviceMake);
            result.put("os", os);
            result.put("osVersion", osVersion);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
