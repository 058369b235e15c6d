// Stand-in for the commons library's UnicodeURLFactory: makes a UnicodeURL from text.
package com.calnobex.commons.util;

import java.net.MalformedURLException;

public class UnicodeURLFactory {
    private static final UnicodeURLFactory INSTANCE = new UnicodeURLFactory();

    public static UnicodeURLFactory getInstance() {
        return INSTANCE;
    }

    public UnicodeURL createUnicodeURL(String url) throws MalformedURLException {
        return new UnicodeURL(url);
    }
}
