/*
 * Wraps the injected Context's resources so callers can convert between dp and px, read colors,
 * dimensions, drawables, fonts, strings and plurals, look up identifiers by name and check night
 * mode. Koin's @Single shares one instance, so the held context serves every caller. Methods that
 * take a currentContext use it for theme-dependent lookups instead.
 */
package se.braleria.weatherapp.util.resources

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import org.koin.core.annotation.Single

/**
 * Provides access to Android resources.
 */
@Single
class ResourcesProvider(private val context: Context) {
    /**
     * Truncates rather than rounds: 3 dp at density 2.625 gives 7.875, returned as 7.
     */
    fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
    /**
     * Resolves against the passed context's theme rather than the injected one. If the attribute
     * isn't found, data keeps the TypedValue default of 0.
     */
    fun getColorFromAttr(currentContext: Context, attrRes: Int): Int =
        TypedValue().also {
            currentContext.theme.resolveAttribute(attrRes, it, true)
        }.data

    fun getDimension(resId: Int): Float = context.resources.getDimension(resId)
    fun getDimensionPixelSize(resId: Int): Int = context.resources.getDimensionPixelSize(resId)
    fun getDrawable(currentContext: Context, @DrawableRes drawableId: Int): Drawable? =
        ContextCompat.getDrawable(currentContext, drawableId)

    fun getFont(resId: Int): Typeface? = ResourcesCompat.getFont(context, resId)

    /**
     * Get resource ID by name, type and packageName;
     * context package name if omitted.
     */
    @SuppressLint("DiscouragedApi")
    fun getResId(
        name: String,
        type: String,
        packageName: String? = null
    ): Int = context.resources.getIdentifier(name, type, packageName ?: context.packageName)

    fun getString(@StringRes resId: Int): String = context.getString(resId)
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    /**
     * The quantity both picks the plural form and is the only format argument, so a "%d days" form
     * with 3 gives "3 days".
     */
    fun getString(@PluralsRes resId: Int, quantity: Int): String =
        context.resources.getQuantityString(resId, quantity, quantity)

    fun isNightModeActive(currentContext: Context = context): Boolean = try {
        // Masking keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES gives true, so NO
        // and UNDEFINED both give false.
        when (currentContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    } catch (ignore: Exception) {
        false
    }

    /**
     * densityDpi over DENSITY_DEFAULT (160) gives the scale: at 420 dpi that is 2.625, so 21 px
     * becomes 8.0 dp. Unlike dpToPx it uses densityDpi, not density, and keeps the fraction.
     */
    fun pxToDp(px: Int): Float =
        px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}
