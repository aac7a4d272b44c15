/*
 * Empty abstract base class that declares no members of its own.
 */
package se;

public abstract class i_2 {
}
