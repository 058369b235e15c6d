// Stand-in for the commons library's StringURLUtil: trims URL text down to its host and path.
package com.calnobex.commons.util;

public class StringURLUtil {

    public static String removeProtocolAndSlash(String url) {
        String s = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    public static String removeWWW(String url) {
        return url.startsWith("www.") ? url.substring(4) : url;
    }
}
