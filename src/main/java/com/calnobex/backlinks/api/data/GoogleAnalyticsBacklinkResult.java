/*
 * Backlink result that carries a visit count and bounce rate for each URL; the anchor and image
 * fields stay null because the URL-only constructor is used.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.util.UnicodeURL;

public class GoogleAnalyticsBacklinkResult extends BacklinkResult {

    private final int visitsToSite;
    private final float bounceRate;

    public GoogleAnalyticsBacklinkResult(UnicodeURL url, int visitsToSite, float bounceRate) {
        super(url);
        this.visitsToSite = visitsToSite;
        this.bounceRate = bounceRate;
    }

    public int getVisitsToSite() {
        return visitsToSite;
    }

    public float getBounceRate() {
        return bounceRate;
    }
}
