package ad.recycler

/** The kind of ad an [AdData] asks for, which sets the size of the slot. */
enum class AdType { Banner, FullscreenScroll, ContentDisplay, Takeover }
