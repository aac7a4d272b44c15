package dateformat

/** The java.time patterns the date facade formats with. */
enum class DateFormatSpec(val pattern: String) {
    DayNumber("d"),
    DayTextLong("EEEE"),
    DayTextShort("EEE"),
    Hour("HH"),
    HourMinutes("HH:mm"),
    MinutesSeconds("mm:ss"),
    MonthNumber("M"),
    MonthTextFull("MMMM"),
    MonthTextShort("MMM"),
    SimpleDate("yyyy-MM-dd"),
    Year("yyyy"),
}
