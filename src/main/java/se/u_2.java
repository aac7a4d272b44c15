package se;

/**
 * Empty abstract base class that declares no members of its own.
 */
public abstract class u_2 {
}
