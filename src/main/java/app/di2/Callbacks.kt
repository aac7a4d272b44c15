/*
 * Bundles an optional close handler, which is null when omitted.
 */
package app.di2

data class Callbacks(
    val onClose: (() -> Unit)? = null
)
