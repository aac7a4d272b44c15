package ad.recycler

/** How a loaded ad was laid out in its slot; Collapsable means the slot is hidden. */
enum class AdLayout { Regular, Responsive, Collapsable }
