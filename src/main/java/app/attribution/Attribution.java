package app.attribution;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public class Attribution {

    private final WeakReference contextRef;
    private final String attributionText;
    private final boolean allowRestrictedLinks;
    private final boolean showCopyright;
    private final boolean allowMapboxAboutLink;
    /**
     * LinkedHashSet keeps first-seen order and keeps only one of any links that are equal under
     * AttributionLink.equals. getLinks returns this same set.
     */
    private final Set links = new LinkedHashSet<>();

    Attribution(
        WeakReference<Context> contextRef,
        String attributionText,
        boolean allowRestrictedLinks,
        boolean showCopyright,
        boolean allowMapboxAboutLink) {

        this.contextRef = contextRef;
        this.attributionText = attributionText;
        this.allowRestrictedLinks = allowRestrictedLinks;
        this.showCopyright = showCopyright;
        this.allowMapboxAboutLink = allowMapboxAboutLink;
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String attribution) {
        return Html.fromHtml(attribution, Html.FROM_HTML_MODE_LEGACY);
    }

    private boolean isLinkAllowed(String link) {
        // Both checks must pass. With allowRestrictedLinks true and allowMapboxAboutLink false, a
        // restricted link is kept but the hard-coded about URL is dropped.
        return isNotRestricted(link) && isMapboxAboutAllowed(link);
    }

    private boolean isNotRestricted(String link) {
        return (allowRestrictedLinks || !AttributionLink.RESTRICTED_LINKS.contains(link));
    }

    private boolean isMapboxAboutAllowed(String about) {
        // This is an exact string comparison, so any other spelling of that URL passes this check.
        return (allowMapboxAboutLink || !about.equals("https://www.mapbox.com/about/maps/"));
    }

    private String extractSpanText(SpannableStringBuilder spanned, URLSpan urlSpan) {
        int start = spanned.getSpanStart(urlSpan);
        int end = spanned.getSpanEnd(urlSpan);
        // Copies only the characters the span covers, from its start offset up to its end offset.
        char[] buffer = new char[end - start];
        spanned.getChars(start, end, buffer, 0);
        String linkTitle = String.valueOf(buffer);
        return stripCopyrightPrefix(linkTitle);
    }

    private void collectLinks() {
        // The cast assumes Html.fromHtml returns a SpannableStringBuilder; any other Spanned would
        // throw ClassCastException.
        SpannableStringBuilder spanned = (SpannableStringBuilder) fromHtml(attributionText);
        URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : spans) {
            addLink(spanned, span);
        }
    }

    private void addLink(SpannableStringBuilder spanned, URLSpan span) {
        final String link = span.getURL();
        if (isLinkAllowed(link)) {
            String linkTitle = extractSpanText(spanned, span);
            links.add(new AttributionLink(linkTitle, link));
        }
    }

    private String stripCopyrightPrefix(String linkText) {
        return (!showCopyright && linkText.startsWith("© ")) ? linkText.substring(2, linkText.length()) : linkText;
    }

    protected void loadLinks() {
        collectLinks();
    }

    public Set getLinks() {
        return links;
    }

    public static class Builder {

        private final WeakReference<Context> contextRef;

        private boolean allowRestrictedLinks = true;
        private boolean showCopyright = true;
        private boolean allowMapboxAboutLink = true;
        private String[] attributionParts;

        public Builder(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        private String joinParts(String[] attributionParts) {
            StringBuilder builder = new StringBuilder();
            for (String part : attributionParts) {
                // Parts are concatenated with no separator and empty ones are skipped, e.g.
                // {"<a>A</a>", "", "<a>B</a>"} gives "<a>A</a><a>B</a>". A null part throws
                // NullPointerException.
                if (!part.isEmpty()) {
                    builder.append(part);
                }
            }
            return builder.toString();
        }

        public Attribution build() {
            // setAttributionParts must be called first, otherwise build throws
            // IllegalStateException. Calling it with no arguments gives empty text and no links.
            if (attributionParts != null) {
                String attributionText = joinParts(attributionParts);
                Attribution attribution = new Attribution(contextRef, attributionText, allowRestrictedLinks, showCopyright, allowMapboxAboutLink);
                attribution.loadLinks();
                return attribution;
            } else {
                throw new IllegalStateException("Using builder without providing attribution data");
            }
        }

        public Builder setAttributionParts(String ... attributionParts) {
            this.attributionParts = attributionParts;
            return this;
        }

        public Builder setShowCopyright(boolean showCopyright) {
            this.showCopyright = showCopyright;
            return this;
        }

        public Builder setAllowRestrictedLinks(boolean allowRestrictedLinks) {
            this.allowRestrictedLinks = allowRestrictedLinks;
            return this;
        }

    }

}
