/*
 * Resolves the app id, version code and label, using config values when given and the package
 * manager otherwise, with "noname" as the last resort. From these it builds an
 * "id:versionCode:encodedLabel" signature and, through ObleraUtils, its SDRN form for the
 * organization. All of this happens once in init, so every getter just returns a stored field.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.content.pm.PackageInfo
import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.net.URLEncoder

class ApplicationProperties(
        context: Context,
        organization: String,
        configApplicationId: String?,
        configApplicationVersionCode: Int?,
        configApplicationLabel: String?
) {

    companion object {
        private const val NO_NAME = "noname"
    }

    var applicationId: String
    var versionCode: Int
    var applicationLabel: String
    var applicationSignature: String
    var sdrnSignatureString: String

    init {
        // A null or empty configured id falls back to the package name.
        applicationId = if (TextUtils.isEmpty(configApplicationId)) getDefaultApplicationId(context) else configApplicationId!!
        // Only null falls back; a configured zero or negative code is kept as is. The fallback
        // gives -1 when package info cannot be read.
        versionCode = configApplicationVersionCode ?: getDefaultApplicationVersionCode(context)

        applicationLabel = if (TextUtils.isEmpty(configApplicationLabel)) getDefaultApplicationLabel(context) else configApplicationLabel!!

        // For example, id "com.app", code 12 and label "My App" give "com.app:12:My+App", since
        // URLEncoder turns spaces into "+".
        applicationSignature = buildString {
            append(applicationId)
            append(":")
            append(versionCode)
            append(":")
            append(applicationLabel.urlEncode())
        }
        sdrnSignatureString = ObleraUtils.formatApplicationSignature(organization, applicationSignature)
    }

    private fun getDefaultApplicationId(context: Context): String {
        val packageName = ContextUtils.getPackageName(context)
        return if (!TextUtils.isEmpty(packageName)) packageName!! else NO_NAME
    }

    private fun getDefaultApplicationLabel(context: Context): String {
        var applicationLabelString = NO_NAME
        val packageManager = ContextUtils.getPackageManager(context)
        val applicationInfo = ContextUtils.getApplicationInfo(context)

        // A missing package manager or application info, or any exception, leaves the label as
        // "noname".
        try {
            if (packageManager != null && applicationInfo != null) {
                // The trim drops leading and trailing characters up to and including space,
                // control characters too.
                applicationLabelString = packageManager.getApplicationLabel(applicationInfo).toString().trim { it <= ' ' }
            }
        } catch (ignored: Exception) {
            return NO_NAME
        }

        return applicationLabelString
    }

    private fun getDefaultApplicationVersionCode(context: Context): Int {
        val packageInfo = getPackageInfo(context)
        return packageInfo?.versionCode ?: -1
    }

    private fun getPackageInfo(context: Context): PackageInfo? {
        val packageManager = ContextUtils.getPackageManager(context)
        val packageName = ContextUtils.getPackageName(context)

        // Exceptions from the lookup are swallowed, so an unknown package simply yields null.
        try {
            if (packageManager != null && packageName != null) {
                return packageManager.getPackageInfo(packageName, 0)
            }
        } catch (ignored: Exception) {
        }

        return null
    }

    /**
     * If encoding fails, the whole label part becomes "noname" instead of throwing.
     */
    private fun String.urlEncode(): String = try {
        URLEncoder.encode(this, "UTF-8")
    } catch (e: Exception) {
        NO_NAME
    }

    fun getId() = applicationId

    fun getVersionCodeString(): String = versionCode.toString()

    fun getLabel() = applicationLabel

    fun getSignature() = applicationSignature

    fun getSdrnSignature() = sdrnSignatureString
}
