/*
 * Sends one JSON telemetry body as an HTTP POST, but only when TelemetryManager has picked this
 * run for tracking; otherwise the call does nothing.
 */
package com.appnexus.opensdk.telemetry;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PostTelemetryEvent {
    public static void makePostRequest(final String postBody) {
        if (TelemetryManager.isSelectedForTracking()) {
            URL url;
            HttpURLConnection con = null;
            BufferedReader in;
            try {
                // When this system property is set, it replaces the default endpoint. It is joined
                // to the path with no separator, so it must end with a slash.
                String server = System.getProperty("weatherapp.server");
                url = new URL(server != null ? server + "adsdk/logs" : "https://telemetry.example/adsdk/logs");
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);

                OutputStream os = new BufferedOutputStream(con.getOutputStream());
                //Write
                os.write(postBody.getBytes());
                os.flush();

                in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
            } catch (Exception e) {
                // Failures are printed and swallowed, so the caller gets no signal that the event
                // was lost.
                e.printStackTrace();
            } finally {
                // The connection is released whether or not the send succeeded.
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    }
}
