package util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The colour a theme attribute resolves to in this context's theme. */
fun Context.getColorFromAttr(@AttrRes attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.data
