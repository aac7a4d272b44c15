/*
 * A recycler item that can also be ordered against other pollen items.
 */
package pollen;

import recycler.RecyclerItem;

public interface PollenItem extends RecyclerItem, Comparable<PollenItem>
{
}
