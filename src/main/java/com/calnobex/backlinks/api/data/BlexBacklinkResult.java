/*
 * Holds one Blex backlink: the base result's URL, anchor URL, anchor text and image URL, plus the
 * link kind, the nofollow flag, the first and last found dates, the linking page's title, its
 * domain's IP, and its external and total link counts. The constructor sets only the base fields.
 * Every extra field starts at its Java default (null, false or 0) until its setter is called.
 */
package com.calnobex.backlinks.api.data;

import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public class BlexBacklinkResult extends BacklinkResult {

    /**
     * The Blex tests see IMAGE for a link that has an image URL and no anchor text, and TEXT
     * otherwise.
     */
    public enum LinkType {
        TEXT, IMAGE
    }

    private LinkType linkType;
    private boolean nofollow;
    private Date firstFoundDate;
    private Date lastFoundDate;
    private String pageTitle;
    private IP domainIp;
    private int externalLinks;
    private int totalLinks;

    /**
     * anchorUrl, anchorText and imageUrl may each be null; in the Blex test, an image link comes
     * back with null anchor text.
     */
    public BlexBacklinkResult(UnicodeURL url, @Nullable UnicodeURL anchorUrl, @Nullable String anchorText, @Nullable UnicodeURL imageUrl) {
        super(url, anchorUrl, anchorText, imageUrl);
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public boolean isNofollow() {
        return nofollow;
    }

    public void setNofollow(boolean nofollow) {
        this.nofollow = nofollow;
    }

    public Date getFirstFoundDate() {
        return firstFoundDate;
    }

    public void setFirstFoundDate(Date firstFoundDate) {
        this.firstFoundDate = firstFoundDate;
    }

    public Date getLastFoundDate() {
        return lastFoundDate;
    }

    public void setLastFoundDate(Date lastFoundDate) {
        this.lastFoundDate = lastFoundDate;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public IP getDomainIp() {
        return domainIp;
    }

    public void setDomainIp(IP domainIp) {
        this.domainIp = domainIp;
    }

    public int getExternalLinks() {
        return externalLinks;
    }

    public void setExternalLinks(int externalLinks) {
        this.externalLinks = externalLinks;
    }

    public int getTotalLinks() {
        return totalLinks;
    }

    public void setTotalLinks(int totalLinks) {
        this.totalLinks = totalLinks;
    }
}
