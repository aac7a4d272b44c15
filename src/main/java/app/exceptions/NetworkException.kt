/*
 * Exception carrying only a message, named for network failures.
 */
package app.exceptions

class NetworkException(msg: String) : Exception(msg)
