/*
 * Holds previous, current and next hour values, with datetimes for the neighbours, and reports
 * which neighbours exist.
 */
package app.hourforecast

data class ConsecutiveDaysHours(
        val previous: String?,
        val previousDatetime: String?,
        val current: String?,
        val next: String?,
        val nextDatetime: String?
) {
    /**
     * Null and empty strings both count as no next value.
     */
    val hasNext get() = !next.isNullOrEmpty()
    val hasPrevious get() = !previous.isNullOrEmpty()
}
