package dateformat

/** How a date string from the servers is to be read: UTC, UTC with an offset, or its own offset. */
enum class DateType {
    UTC,
    UTCWithOffset,
    Offset,
}
