/*
 * Holds a latitude/longitude pair in degrees and measures great-circle distance between two pairs
 * with the haversine formula on a sphere of radius 6371 km. distanceTo feeds both points into the
 * companion's distance and narrows the metres to Float.
 */
package geo

data class Coordinates2(
        val latitude: Double,
        val longitude: Double
) {

    fun distanceTo(coordinates: Coordinates2): Float =
            Haversine.distance(
                    lat1 = this.latitude,
                    lon1 = this.longitude,
                    lat2 = coordinates.latitude,
                    lon2 = coordinates.longitude
            ).toFloat()

    override fun toString(): String = "Coordinates(latitude=$latitude, longitude=$longitude)"

    companion object Haversine {

        // Great-circle distance in metres
        fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val R = 6371e3
            val lat1R = Math.toRadians(lat1)
            val lat2R = Math.toRadians(lat2)
            val latDiff = Math.toRadians(lat2 - lat1)
            val lonDiff = Math.toRadians(lon2 - lon1)
            val a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2) +
                    Math.cos(lat1R) * Math.cos(lat2R) *
                    Math.sin(lonDiff / 2) * Math.sin(lonDiff / 2)
            // Example: (0,0) to (0,1) gives a ≈ 7.6e-5 and c ≈ 0.01745 rad, so about 111 195 m.
            val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
            return R * c
        }
    }
}
