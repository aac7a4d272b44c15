/*
 * Collects device facts for the tracker from `Build` constants, Android system services and a
 * boolean resource, and turns them into a device type and a user-agent string. The `init` block
 * runs in a fixed order: context, SDK level and battery manager first, because the TV check reads
 * all three, then the tablet flag, then the device type, and finally the user agent. Network and
 * display values are read again from system services on every access, and when a service is
 * missing or throws they fall back to empty or null.
 */
package com.oblera.pulse.tracker.environment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import com.oblera.pulse.tracker.api.R
import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.util.Locale

class DeviceProperties internal constructor(
    context: Context,
    trackerProperties: TrackerProperties,
    val pulseEnvironment: PulseEnvironment,
    customUserAgent: String?,
    hasUserActiveProperty: Boolean?
) {

    /**
     * Comes from the `pulse_is_tablet_environment` resource, and defaults to false when that
     * resource cannot be read.
     */
    var isDeviceATablet: Boolean

    val isTablet: Boolean
        get() = isDeviceATablet

    var deviceType: String

    val type: String
        get() = deviceType

    val osType: String
        get() = "Android"

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val manufacturer: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL

    val userAgent: String
        get() = deviceUserAgent

    val sdkVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    val deviceLanguage: String
        get() = Locale.getDefault().toString()

    val release: String
        get() = Build.VERSION.RELEASE

    val product: String
        get() = Build.PRODUCT

    val hardware: String
        get() = Build.HARDWARE

    @get:SuppressLint("MissingPermission")
    val allNetworkInfo: Array<NetworkInfo?>
        get() {
            // Returns an empty array when the connectivity service is unavailable, and also when
            // querying it throws, so callers never get null.
            val connectivityManager = ContextUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return emptyArray()
            return try {
                (connectivityManager.allNetworkInfo as Array<NetworkInfo?>?) ?: emptyArray()
            } catch (e: Exception) {
                // fall back
                emptyArray()
            }
        }

    val connectedNetworkInfo: Array<NetworkInfo?>
        get() {
            val networkInfoList = allNetworkInfo
            if (networkInfoList.isEmpty()) {
                return networkInfoList
            }
            // A HashSet drops duplicate entries, but the order of the returned array then no
            // longer matches `allNetworkInfo`.
            val connectedNetworkInfoSet: MutableSet<NetworkInfo> = HashSet()
            for (networkInfo in networkInfoList) {
                if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
                    connectedNetworkInfoSet.add(networkInfo)
                }
            }
            // An empty array can still come back here when no network is in the CONNECTED state.
            return connectedNetworkInfoSet.toTypedArray<NetworkInfo?>()
        }

    val defaultDisplaySizePixels: String?
        get() {
            val display = defaultDisplay ?: return null
            return try {
                val point = Point()
                display.getSize(point)
                // Width comes before height, for example "1080x2340" on a portrait screen.
                point.x.toString() + "x" + point.y.toString()
            } catch (e: Exception) {
                null
            }
        }

    private val defaultDisplay: Display?
        get() {
            val windowManager = ContextUtils.getSystemService(context, Context.WINDOW_SERVICE) as WindowManager?
                ?: return null
            return try {
                windowManager.defaultDisplay
            } catch (e: Exception) {
                null
            }
        }

    var context: Context
    var sdkInt: Int
    var batteryManager: BatteryManager?
    var deviceUserAgent: String

    @get:SuppressLint("NewApi")
    private val isBatteryAbsent: Boolean
        get() = if (sdkInt < 21) false else batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) == 0

    private val isLikelyTelevision: Boolean
        get() {
            val packageManager = context.packageManager
            // On API 21 and up, the leanback feature alone identifies a TV. Below 21, the older
            // television feature is used instead.
            return if (sdkInt >= 21 && packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                true
            } else if (sdkInt < 21 && packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                true
            } else {
                // Heuristics if previous flags do not exist (Android TV)
                if (!isBatteryAbsent) {
                    /* -- TVs do not have a battery */
                    return false
                }
                val hasUsb = packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
                val hasEthernet = packageManager.hasSystemFeature(PackageManager.FEATURE_ETHERNET)
                val hasTouchscreen = packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
                /* -- TVs have no touch screen */
                hasUsb && hasEthernet && !hasTouchscreen
            }
        }

    init {
        this.context = context
        sdkInt = Build.VERSION.SDK_INT
        batteryManager = ContextUtils.getSystemService(context, Context.BATTERY_SERVICE) as BatteryManager?
        isDeviceATablet = ContextUtils.getBoolean(this.context, R.bool.pulse_is_tablet_environment, false)
        // The tablet check runs first, so a device flagged as a tablet is never classed as a TV,
        // even if it has leanback.
        deviceType = when {
            isDeviceATablet -> DeviceType.TABLET.type
            isLikelyTelevision -> DeviceType.TV.type
            else -> DeviceType.MOBILE.type
        }
        // This must stay last in `init`: `createUserAgent` reads `model` and `sdkVersion`, and
        // `pulseEnvironment` is already set because it is a constructor property.
        deviceUserAgent = createUserAgent(trackerProperties, customUserAgent)
    }

    private fun createUserAgent(properties: TrackerProperties, customUserAgent: String?): String {
        val sb = StringBuilder()
        // With name "My Tracker", version "2.0", model "Pixel 7", SDK 34, label "News" and client
        // id "abc", the result is "My-Tracker/2.0 (Pixel 7 Android 34) AppName/News ClientId/abc".
        sb.append(properties.name.replace(' ', '-'))
        sb.append("/")
        sb.append(properties.versionName)
        sb.append(" ")

        sb.append("(")

        sb.append(this.model)

        sb.append(" ")
        // This uses the numeric API level (`SDK_INT`), not the release name.
        sb.append("Android $sdkVersion")

        sb.append(")")

        sb.append(" ")
        sb.append("AppName/" + pulseEnvironment.applicationProperties.applicationLabel)

        sb.append(" ")
        sb.append("ClientId/" + pulseEnvironment.getAppClientId())

        // The custom suffix is added after a single space, and only when `TextUtils.isEmpty`
        // reports it as non-empty.
        if (!TextUtils.isEmpty(customUserAgent)) {
            sb.append(" ").append(customUserAgent)
        }
        return sb.toString()
    }
}
