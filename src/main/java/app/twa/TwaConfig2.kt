/*
 * Wraps a TwaModel with two private flags: fallback-enabled and verified.
 */
package app.twa

class TwaConfig2(
  private var twaInfo: TwaModel,
  private val fallbackEnabled: Boolean,
  private val verified: Boolean
)
