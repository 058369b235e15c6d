/*
 * Extends the base query with a mode, a result limit and a per-domain limit, all fixed at
 * construction and read back through getters.
 */
package com.calnobex.backlinks.api.query;

import com.calnobex.commons.util.UnicodeURL;

public class BlexBacklinkSearchQuery extends BacklinkQuery {
    private final BlexMode mode;
    private final int limit;
    /**
     * BlexBacklinkSource adds its per-domain request parameter only when this value is not
     * Integer.MAX_VALUE, so that value means no per-domain limit.
     */
    private final int limitFromDomain;

    public BlexBacklinkSearchQuery(UnicodeURL url, BlexMode mode, int limit, int limitFromDomain) {
        super(url);
        this.mode = mode;
        this.limit = limit;
        this.limitFromDomain = limitFromDomain;
    }

    /**
     * @return the mode
     */
    public BlexMode getMode() {
        return mode;
    }

    /**
     * @return the limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * @return the limitFromDomain
     */
    public int getLimitFromDomain() {
        return limitFromDomain;
    }
}
