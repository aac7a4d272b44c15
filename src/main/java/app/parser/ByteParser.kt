/*
 * Offers a single entry point that hands a byte array to ParsedBytes.fromBytes.
 */
package app.parser

import app.util.ParsedBytes

object ByteParser {

    fun parse(array: ByteArray): ParsedBytes {
        return ParsedBytes.fromBytes(array)
    }
}
