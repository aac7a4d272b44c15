package pollentable

// What the pollen table's rows draw into (implemented by their view holders).
interface PollenTableRow {
    fun setTitle(rowTitle: String?)
    fun setContentAlpha(value: Float)
    fun showDivider()
    fun hideDivider()
}

interface PollenTableDataRow : PollenTableRow {
    fun setLevelDrawables(levelDrawables: List<Int>)
}

interface PollenTableInfoRow : PollenTableRow {
    fun setLevel(number: Int, label: String?)
}

interface PollenHeaderRow {
    fun bindDayNames(dayNames: List<String>)
}
