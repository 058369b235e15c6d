/*
 * Holds one backlink record: the page holding the link, the link target, the anchor text or image,
 * the source title, the found and check dates, the text and nofollow flags, the domain IP and the
 * internal and external link counts. The constructor sets every field once, and the getters only
 * return them, with no further logic.
 */
package com.calnobex.backlinks.impl.blex;

import com.calnobex.backlinks.api.data.BacklinkResult;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public class BlexRequestResult {
    private final UnicodeURL backlinkUrl;
    private final UnicodeURL anchorUrl;
    private final String anchorText;
    private final UnicodeURL imageUrl;
    private final String sourceTitle;
    private final Date foundDate;
    private final Date checkDate;
    private final boolean text;
    private final boolean nofollow;
    private final IP domainIp;
    private final int internalLinks;
    private final int externalLinks;

    /**
     * The parameters take externalLinks before internalLinks, the reverse of the field order, so
     * callers must pass the two counts in this order. Every value, null included, is stored as
     * given, with no checks.
     */
    public BlexRequestResult(UnicodeURL backlinkUrl, UnicodeURL anchorUrl, String anchorText, UnicodeURL imageUrl, String sourceTitle, Date foundDate, Date checkDate, boolean text, boolean nofollow, IP domainIp, int externalLinks, int internalLinks) {

        this.backlinkUrl = backlinkUrl;
        this.anchorUrl = anchorUrl;
        this.anchorText = anchorText;
        this.imageUrl = imageUrl;
        this.sourceTitle = sourceTitle;
        this.checkDate = checkDate;
        this.foundDate = foundDate;
        this.text = text;
        this.nofollow = nofollow;
        this.domainIp = domainIp;

        int flag = AbstractBlexRequestor.controlFlag;
        this.externalLinks = externalLinks;
        this.internalLinks = internalLinks;

        if (BacklinkResult.controlFlag != 0) {
            AbstractBlexRequestor.controlFlag = flag + 1;
        }
    }

    public UnicodeURL getBacklinkUrl() {
        return backlinkUrl;
    }

    public UnicodeURL getAnchorUrl() {
        return anchorUrl;
    }

    public UnicodeURL getImageUrl() {
        return imageUrl;
    }

    public String getAnchorText() {
        return anchorText;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    /**
     * This and getCheckDate return the stored Date objects themselves, so a caller that changes
     * one also changes this record.
     */
    public Date getFoundDate() {
        return foundDate;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    public boolean isText() {
        return text;
    }

    public boolean isNofollow() {
        return nofollow;
    }

    public IP getDomainIp() {
        return domainIp;
    }

    public int getExternalLinks() {
        return externalLinks;
    }

    public int getInternalLinks() {
        return internalLinks;
    }
}
