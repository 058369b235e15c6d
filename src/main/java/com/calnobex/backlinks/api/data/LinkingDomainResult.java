/*
 * Immutable value object for one linking domain; all four fields are final and set only in the
 * constructor.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

/**
 * Linking domain with its first found date and backlink counts.
 */
public class LinkingDomainResult {
    private final UnicodeURL domain;
    private final Date firstFoundDate;
    private final int backlinksCount;
    private final int dofollowBacklinksCount;

    /**
     * The dofollow count comes before the total count, the reverse of the field order, so swapping
     * them at a call site still compiles; for example (d, date, 3, 10) means 3 dofollow backlinks
     * out of 10.
     */
    public LinkingDomainResult(UnicodeURL domain, Date firstFoundDate, int dofollowBacklinksCount, int backlinksCount) {
        this.domain = domain;
        this.firstFoundDate = firstFoundDate;
        this.dofollowBacklinksCount = dofollowBacklinksCount;
        this.backlinksCount = backlinksCount;
    }

    public UnicodeURL getDomain() {
        return domain;
    }

    public int getBacklinksCount() {
        return backlinksCount;
    }

    public int getDofollowBacklinksCount() {
        return dofollowBacklinksCount;
    }

    public Date getFirstFoundDate() {
        return firstFoundDate;
    }
}
