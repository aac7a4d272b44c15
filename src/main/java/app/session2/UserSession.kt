/*
 * Models a session and decides expiry from the idle time since its last activity.
 */
package app.session2

import java.util.UUID

data class UserSession(
    val id: String = UUID.randomUUID().toString(),
    val createdAt: Long,
    val lastActive: Long
) {

    fun isExpired(
        timestampProvider: () -> Long = { System.currentTimeMillis() },
        timeoutMs: Long = 30 * 60 * 1000
    ): Boolean {
        val now = timestampProvider()
        // The comparison is strictly greater, so exactly 1,800,000 ms idle under the default
        // timeout is not yet expired.
        return (now - lastActive) > timeoutMs
    }

    companion object
}
