// Stand-in for the commons library's SearchConsoleBrowserStorage: the one browser that Search Console is read with.
package com.calnobex.commons.io.googlesearchconsole;

import jxbrowser.impl.JxBrowser;

public class SearchConsoleBrowserStorage {
    private static final SearchConsoleBrowserStorage INSTANCE = new SearchConsoleBrowserStorage();

    private final JxBrowser browser = new JxBrowser();

    public static SearchConsoleBrowserStorage getInstance() {
        return INSTANCE;
    }

    public JxBrowser getBrowser() {
        return browser;
    }
}
