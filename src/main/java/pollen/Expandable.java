/*
 * Contract for items that keep an expanded or collapsed flag, read back through isExpanded.
 */
package pollen;

public interface Expandable
{

    void setExpanded(boolean expanded);

    boolean isExpanded();

}
