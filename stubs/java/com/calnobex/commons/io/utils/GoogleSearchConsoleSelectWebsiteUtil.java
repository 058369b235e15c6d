// Stand-in for the commons library's GoogleSearchConsoleSelectWebsiteUtil: Search Console's page addresses, and the
// current website and the website list as the stand-in server's pages show them.
package com.calnobex.commons.io.utils;

import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxbrowser.impl.JxBrowser;

public class GoogleSearchConsoleSelectWebsiteUtil {
    private static final String START_URL = "https://search.google.com/search-console";
    private static final Pattern CURRENT_WEBSITE = Pattern.compile("data-website=\"([^\"]*)\"");
    private static final Pattern WEBSITE = Pattern.compile("class=\"website\">([^<]*)<");

    public static String getDefaultRequestUrl() {
        return START_URL;
    }

    public static String getRequestUrl(String website) throws UnsupportedEncodingException {
        return UrlBuilder.url(START_URL).append("links").queryParam("resource_id", website).toString();
    }

    public static String getCurrentWebsite(JxBrowser browser) {
        return RegPatternUtil.getMatch(browser.getHtml(), CURRENT_WEBSITE, 1);
    }

    public static List<String> getWebsiteList(JxBrowser browser) {
        List<String> websites = new ArrayList<>();
        Matcher matcher = WEBSITE.matcher(browser.getHtml());
        while (matcher.find()) {
            websites.add(matcher.group(1));
        }
        return websites;
    }
}
