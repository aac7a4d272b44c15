/*
 * Wraps a c_2 connection as a b_2; close closes it, and SQL strings become statements through
 * SupportStatement.create.
 */
package app.room

import b2.b_2
import c2.c_2

class SupportConnection :
    b_2 {
    val connection: c_2

     constructor(
        conn: c_2
    ) {
        this.connection = conn
    }
    override fun close() {
        connection.close()
    }

    override fun b1(sql: String): SupportStatement {
        return SupportStatement.create(connection, sql)
    }
}
