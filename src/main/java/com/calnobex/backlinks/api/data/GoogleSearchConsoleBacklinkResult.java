/*
 * Backlink result that carries the date the linking URL was indexed; the URL-only constructor
 * leaves the anchor and image fields null.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class GoogleSearchConsoleBacklinkResult extends BacklinkResult {
    private final Date indexedDate;

    public GoogleSearchConsoleBacklinkResult(UnicodeURL url, Date indexedDate) {
        super(url);
        this.indexedDate = indexedDate;
    }

    @Nullable
    public Date getIndexedDate() {
        return indexedDate;
    }
}
