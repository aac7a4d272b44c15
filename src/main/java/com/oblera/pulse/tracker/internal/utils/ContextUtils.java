package com.oblera.pulse.tracker.internal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * Utility class for accessing of {@link Context} or {@link Context} related objects.
 *
 * Methods of this class swallow any exception, returning {@code null} (or the given default
 * value) instead, e.g. when accessed using a Context which is {@code null} itself.
 *
 */
public final class ContextUtils {

    private static final String PREFS = "com.oblera.spt.tracking.sdk.CIS_PREFERENCE_FILE";

    private ContextUtils() {
    }

    /**
     * Gets the {@link ApplicationInfo} for an app. Returns {@code null} if the {@link ApplicationInfo}
     * does not exist.
     *
     * @param context Context to use to get the {@link ApplicationInfo} or {@code null}
     * @return {@link ApplicationInfo} or {@code null}
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            return context.getApplicationInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets a boolean value from resources. Returns a default value if value isn't defined in
     * resources.
     *
     * @param context Context to use to get the boolean value or {@code null}
     * @param resourceId resource id
     * @param defaultValue default value
     * @return boolean value from resources or default value
     */
    public static boolean getBoolean(Context context, int resourceId, boolean defaultValue) {
        Resources resources = getResources(context);

        if (resources == null) {
            return defaultValue;
        }

        try {
            return resources.getBoolean(resourceId);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Gets the {@link PackageManager} for an app. Returns {@code null} if the {@link PackageManager}
     * does not exist.
     *
     * @param context Context to use to get the {@link PackageManager} or {@code null}
     * @return {@link PackageManager} or {@code null}
     */
    public static PackageManager getPackageManager(Context context) {
        try {
            return context.getPackageManager();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the package names for an app. Returns {@code null} if the package name doesn't exist.
     *
     * @param context Context to use to get the package name or {@code null}
     * @return package name or {@code null}
     */
    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the {@link Resources} for an app. Returns {@code null} if the {@link Resources}
     * does not exist.
     *
     * @param context Context to use to get the {@link Resources} or {@code null}
     * @return {@link Resources} or {@code null}
     */
    public static Resources getResources(Context context) {
        try {
            return context.getResources();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the handle to a system-level service by name. Returns {@code null} if the handle to
     * a system-level service does not exist.
     *
     * @param context Context to use to get the handle of the {@code serviceName}
     * @param serviceName name of the service
     * @param <T> service type
     * @return handle to the service or {@code null}
     */
    public static <T> T getSystemService(Context context, String serviceName) {
        try {
            return (T) context.getApplicationContext().getSystemService(serviceName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Registers a broadcast receiver {@link BroadcastReceiver} and subscribes to an
     * intent broadcasts {@link IntentFilter}.
     *
     * @param context Context to use to register {@code receiver} for {@code filter}
     * @param receiver {@link BroadcastReceiver} to register for broadcasts
     * @param filter {@link IntentFilter} for broadcasts to be received
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver,
            IntentFilter filter) {
        try {
            context.getApplicationContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
            // Any failure is ignored.
        }
    }

    /**
     * Unregisters broadcast receiver {@link BroadcastReceiver}.
     *
     * @param context Context to use to unregister {@code receiver}
     * @param receiver {@link BroadcastReceiver} to be unregistered
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            // Any failure is ignored.
        }
    }
}
