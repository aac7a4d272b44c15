/*
 * Names the two seasons the app tells apart: summer and winter.
 */
package season

enum class SummerWinterSeason {
    Summer,
    Winter,
}
