/*
 * Exception carrying only a message, named for parse failures.
 */
package app.exceptions

class ParseException2(msg: String) : Exception(msg)
