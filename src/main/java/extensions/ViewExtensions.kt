@file:JvmName("ViewExtensions")

package extensions

import android.view.View

// Visibility helpers of the older screens: hide keeps the view's space, gone gives it up.
fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Turns a `when` into an expression, so the compiler asks for every branch. */
val <T> T.exhaustive: T
    get() = this
