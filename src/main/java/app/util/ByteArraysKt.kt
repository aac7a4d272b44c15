package app.util

import java.nio.charset.Charset

/**
 * Decodes the bytes held by this instance into a string, using the given character encoding [charset].
 */
fun SwimViewModel.decodeToString(
    charset: Charset
): String = bytes().toString(charset)
