/*
 * Supplies one string value through its single getter, getValue.
 */
package tokens;

public interface ScopeQualifier {
    String getValue();
}
