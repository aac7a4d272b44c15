/*
 * Exception carrying only a message, named for configuration errors.
 */
package app.exceptions

class ConfigException(msg: String) : java.lang.Exception(msg)
