/*
 * Adds a message to another exception and keeps that exception as the cause.
 */
package app.exceptions

class WrappedException(msg: String, parent: Exception) : java.lang.Exception(msg, parent)
