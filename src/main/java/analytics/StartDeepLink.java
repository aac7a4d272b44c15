/*
 * Singleton screen for the start deep link. Equality depends only on the type, and the hash is a
 * constant.
 */
package analytics;

public final class StartDeepLink extends Screen {

    public static final StartDeepLink INSTANCE = new StartDeepLink();

    private StartDeepLink() { super("start"); }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof StartDeepLink;
        }
    }

    @Override
    public int hashCode() {
        return -847797341;
    }

    @Override
    public String toString() {
        // Returns a label that differs from the "start" name given to Screen.
        return "WebStartScreen";
    }

}
