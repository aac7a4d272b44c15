package sp

// Sizes that list screens use to work out which rows fit on screen.
data class ScreenDimens(
    val width: Int,
    val recyclerViewPaddingBottom: Float,
    val itemHeight: Float,
    val itemHeaderHeight: Float,
    val comboDividerHeight: Float,
    val comboItemDividerHeight: Float,
    val height: Float
)
