/*
 * Exception carrying only a message, named for validation failures.
 */
package app.exceptions

class ValidationException(msg: String) : Exception(msg)
