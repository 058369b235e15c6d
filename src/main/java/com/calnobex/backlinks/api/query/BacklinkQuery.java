/*
 * Holds the target URL a backlink search runs for, set once in the constructor; subclasses add
 * source-specific parameters.
 */
package com.calnobex.backlinks.api.query;

import com.calnobex.commons.util.UnicodeURL;

public class BacklinkQuery {
    private final UnicodeURL url;

    public BacklinkQuery(UnicodeURL url) {
        this.url = url;
    }

    /**
     * @return query url
     */
    public UnicodeURL getUrl() {
        return url;
    }
}
