/*
 * Holds a sticky header's optional date text.
 */
package app.header

data class StickyHeader(val date: String?)
