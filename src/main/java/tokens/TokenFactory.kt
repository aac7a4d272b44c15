/*
 * Both factory methods pass the string straight to Token, so ofLabel("x") and ofName("x") give
 * equal tokens.
 */
package tokens

object TokenFactory {
    fun ofLabel(name: String): Token {
        return Token(name)
    }

    fun ofName(name: String): Token {
        return Token(name)
    }
}
