/*
 * Decides once per init whether this run reports telemetry, builds the session singleton when it
 * does, and offers factories that stamp events with the current time. init draws the sample, and
 * initTelemetrySession creates a session id and the SessionTelemetryData instance.
 * PostTelemetryEvent later checks isSelectedForTracking before sending. All state lives in static
 * fields shared across the process.
 */
package com.appnexus.opensdk.telemetry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.appnexus.opensdk.tasksmanager.TasksManager;
import com.appnexus.opensdk.utils.Settings;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class TelemetryManager {
    /**
     * Empty means no session yet; first session setup fills it with a random UUID, which is then
     * kept.
     */
    public static String sessionUuid = "";
    public static boolean selectedForTracking;

    public static TelemetryEvent createTelemetryEvent(TelemetryEventType type, HashMap<String, Object> data) {
        // Uses a placeholder placement with empty strings and a -1 size for events not tied to a
        // placement.
        return createTelemetryEvent(type, data, new PlacementTelemetryData("", "", -1, -1, ""));
    }

    public static void init(Context context) {
        Random random = new Random();
        // nextInt(1000) gives 0 to 999, so exactly one value in 1000 selects the run, a sample of
        // about 0.1%.
        int randomNumber = random.nextInt(1000);

        // Check if the random number is 1
        selectedForTracking = randomNumber == 1;

        if (selectedForTracking) {
            initTelemetrySession(context);
        }
    }

    public static void initTelemetrySession(Context context) {
        if (TextUtils.isEmpty(sessionUuid)) {
            sessionUuid = UUID.randomUUID().toString();
        }
        Settings settings =  Settings.getSettings();
        UserAgent ua = new UserAgent(settings.deviceMake, "Android", android.os.Build.VERSION.RELEASE);

        // Skipped if a session singleton already exists, since createInstance would ignore new
        // values anyway.
        if (SessionTelemetryData.getInstance() == null) {
            String packageName = null;
            if (context != null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    packageName = packageInfo.packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            SessionTelemetryData.createInstance(packageName, "mobile-sdk-android",
                    "9.8.0", sessionUuid, ua);
        }
    }

    public static boolean isSelectedForTracking() {
        return selectedForTracking;
    }

    public static void runOnTelemetryThread(Runnable runnable) {
        TasksManager.getInstance().executeOnTelemetryThread(runnable);
    }

    public static TelemetryEvent createTelemetryEvent(TelemetryEventType type, HashMap<String, Object> data,
                                                      PlacementTelemetryData placementTelemetryData) {
        return new TelemetryEvent(type, System.currentTimeMillis(), data, placementTelemetryData);
    }
}
