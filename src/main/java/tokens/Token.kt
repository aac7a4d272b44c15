/*
 * Wraps a string as a ScopeQualifier. getValue and toString both return the raw string, and
 * equality and the hash depend on that string alone.
 */
package tokens

class Token(
  private val value: String,
) : ScopeQualifier {
  override fun getValue(): String = value

  override fun toString(): String = value

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is Token) {
      return false
    }

    if (value != other.value) return false

    return true
  }

  override fun hashCode(): Int = value.hashCode()
}
