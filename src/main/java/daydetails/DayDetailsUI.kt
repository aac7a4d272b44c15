package daydetails

import pollen.PollenItem

data class DayDetailsUI(
    val items : List<PollenItem>,
    val headers : List<PollenItem>
)
