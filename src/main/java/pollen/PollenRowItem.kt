package pollen

// A pollen type's row in the table; it is also a choice of the map spinner, rowKey naming its map image.
interface PollenRowItem : PollenItem {
    val rowKey: String?
}
