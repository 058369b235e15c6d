// Stand-in for the commons library's UnicodeURL: a URL kept in its ASCII form, with its unicode form on demand.
package com.calnobex.commons.util;

import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URL;

public class UnicodeURL {
    private final URL url;

    public UnicodeURL(String spec) throws MalformedURLException {
        this(new URL(spec));
    }

    public UnicodeURL(URL url) throws MalformedURLException {
        this.url = new URL(url.getProtocol(), IDN.toASCII(url.getHost()), url.getPort(), url.getFile());
    }

    public String getProtocol() {
        return url.getProtocol();
    }

    public String getUnicodeHost() {
        return IDN.toUnicode(url.getHost());
    }

    public int getPort() {
        return url.getPort();
    }

    public String getFile() {
        return url.getFile();
    }

    public String toUnicodeString() {
        try {
            return new URL(url.getProtocol(), getUnicodeHost(), url.getPort(), url.getFile()).toString();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
