/*
 * A pollen item that also exposes a text label through getLabel.
 */
package pollen;

public interface Labeled extends PollenItem
{
    String getLabel();
}
