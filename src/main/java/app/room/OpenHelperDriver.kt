/*
 * Opens connections by wrapping the open helper's h0 result in a SupportConnection.
 */
package app.room

import b2.c_2
import c2.d_2

class OpenHelperDriver(
    val openHelper: d_2
) : c_2 {

    override fun a(fileName: String): SupportConnection {
        val conn = openHelper.h0()
        return SupportConnection(conn)
    }
}
