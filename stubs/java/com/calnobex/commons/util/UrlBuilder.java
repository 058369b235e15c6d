// Stand-in for the commons library's UrlBuilder: appends path parts and URL-encoded query parameters to a base URL.
package com.calnobex.commons.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

public class UrlBuilder {
    private final StringBuilder url;

    private UrlBuilder(String base) {
        url = new StringBuilder(base);
    }

    public static UrlBuilder url(String base) {
        return new UrlBuilder(base);
    }

    public UrlBuilder append(String part) {
        url.append(url.charAt(url.length() - 1) == '/' || part.startsWith("/") ? "" : "/").append(part);
        return this;
    }

    public UrlBuilder queryParam(String name, String value) throws UnsupportedEncodingException {
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(name, "UTF-8"))
                .append('=').append(URLEncoder.encode(value, "UTF-8"));
        return this;
    }

    public UnicodeURL buildUnicodeUrl() throws MalformedURLException {
        return new UnicodeURL(url.toString());
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
