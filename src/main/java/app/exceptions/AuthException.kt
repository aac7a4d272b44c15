/*
 * Exception carrying only a message, named for authentication failures.
 */
package app.exceptions

class AuthException(s: String) : Exception(s)
