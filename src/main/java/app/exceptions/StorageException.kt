/*
 * Exception carrying only a message, named for storage failures.
 */
package app.exceptions

class StorageException(msg: String) : java.lang.Exception(msg)
