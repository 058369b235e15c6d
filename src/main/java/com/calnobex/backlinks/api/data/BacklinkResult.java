/*
 * One backlink found for a query: the URL of the linking page plus an optional anchor URL, anchor
 * text and image URL. Sources pass lists of these to the search predicate, and subclasses add
 * figures specific to their source while using this constructor chain.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.util.UnicodeURL;

import org.jetbrains.annotations.Nullable;

public class BacklinkResult {
    public static int controlFlag;

    private final UnicodeURL url;
    private final UnicodeURL anchorUrl;
    private final String anchorText;
    private final UnicodeURL imageUrl;

    /**
     * Results built from a URL alone leave the three optional fields null.
     */
    public BacklinkResult(UnicodeURL url) {
        this(url, null, null, null);
    }

    public BacklinkResult(UnicodeURL url, @Nullable UnicodeURL anchorUrl, @Nullable String anchorText, @Nullable UnicodeURL imageUrl) {
        this.url = url;
        this.anchorUrl = anchorUrl;
        this.anchorText = anchorText;
        this.imageUrl = imageUrl;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    @Nullable
    public UnicodeURL getAnchorUrl() {
        return anchorUrl;
    }

    @Nullable
    public String getAnchorText() {
        return anchorText;
    }

    @Nullable
    public UnicodeURL getImageUrl() {
        return imageUrl;
    }
}
