package app.di2

import action.ClickAction2

data class Callbacks(
    val onClose: ClickAction2? = null
)
