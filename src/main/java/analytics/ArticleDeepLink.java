/*
 * Singleton screen for the article deep link. Its constructor is private and equals accepts any
 * ArticleDeepLink, so every instance compares equal.
 */
package analytics;

public final class ArticleDeepLink extends Screen {

    public static final ArticleDeepLink INSTANCE = new ArticleDeepLink();

    private ArticleDeepLink() { super("article deep link"); }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return (other instanceof ArticleDeepLink);
        }
    }

    @Override
    public int hashCode() {
        // A fixed constant, which keeps hashCode consistent with type-based equality.
        return 295957741;
    }

    @Override
    public String toString() {
        return "Article";
    }

}
