package pollen;

import rp.RecyclerItem;

public interface PollenItem extends RecyclerItem, Comparable
{
}
