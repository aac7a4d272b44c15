package date

import java.util.Date

/** Hands out the current date; cache entries compare their age against it. */
fun interface DateProvider : () -> Date
