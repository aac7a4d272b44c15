/*
 * Singleton screen for the articles deep link. Equality depends only on being an ArticlesDeepLink,
 * and hashCode returns a matching fixed constant.
 */
package analytics;

public final class ArticlesDeepLink extends Screen {

    public static final ArticlesDeepLink INSTANCE = new ArticlesDeepLink();

    private ArticlesDeepLink() { super("articles deep link"); }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof ArticlesDeepLink;
        }
    }

    @Override
    public int hashCode() {
        return 584755494;
    }

    @Override
    public String toString() {
        // Returns a short label that differs from the name passed to the Screen constructor.
        return "Articles";
    }

}
