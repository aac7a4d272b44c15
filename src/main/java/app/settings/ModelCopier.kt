/*
 * Returns a copy with a null first field and no items when empty is true; otherwise returns
 * itself.
 */
package app.settings

import swim.Places

fun Places.copyWithEmptyItems(empty: Boolean): Places {
    return if (empty) copy(null, items = emptyList())
    else this
}
