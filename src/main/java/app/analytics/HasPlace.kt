/*
 * Lets an event carry an optional place or UTM data for trackers to read.
 */
package app.analytics

interface HasPlace {
    val place: PlaceData?
}

interface HasUtm {
    val utm: UTMData?
}
