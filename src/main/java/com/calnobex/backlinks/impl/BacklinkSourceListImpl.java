/*
 * Registers three backlink source types and supplies the factory methods that build each concrete
 * source from shared settings. The Blex source gets the server request info, and the Analytics
 * source gets its settings plus an account requester. The Search Console source gets a browser
 * from the SearchConsoleBrowserStorage instance, the search engine manager and its own settings.
 */
package com.calnobex.backlinks.impl;

import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.backlinks.api.IBacklinkSourceSettings;
import com.calnobex.backlinks.impl.analytics.GoogleAnalyticsBacklinkSource;
import com.calnobex.backlinks.impl.blex.BlexBacklinkSource;
import com.calnobex.backlinks.impl.gsc.GoogleSearchConsoleBacklinkSource;
import com.calnobex.commons.io.googlesearchconsole.SearchConsoleBrowserStorage;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import jxbrowser.impl.JxBrowser;

public class BacklinkSourceListImpl extends BacklinkSourceList {

    /**
     * A LinkedHashSet keeps insertion order, so getBacklinkSourceTypes yields Blex, Analytics,
     * then Search Console.
     */
    private Set<BacklinkSourceType> backlinkSourceTypes;

    public BacklinkSourceListImpl() {
        backlinkSourceTypes = new LinkedHashSet<>();
        backlinkSourceTypes.add(BLEX_BACKLINK_SOURCE_TYPE);
        backlinkSourceTypes.add(ANALYTICS_BACKLINK_SOURCE_TYPE);
        backlinkSourceTypes.add(GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE);
    }

    @Override
    public Collection<BacklinkSourceType> getBacklinkSourceTypes() {
        // Returns the live set rather than a copy.
        return backlinkSourceTypes;
    }

    @Override
    protected GoogleAnalyticsBacklinkSource createAnalyticsBacklinkSource(IBacklinkSourceSettings settings
            , GoogleAnalyticsAccountRequester requester) {
        return new GoogleAnalyticsBacklinkSource(settings.getGoogleAnalyticsSettings(), requester);
    }

    @Override
    protected BlexBacklinkSource createBlexBacklinkSource(IBacklinkSourceSettings settings) {
        return new BlexBacklinkSource(settings.getServerRequestInfo());
    }

    @Override
    protected GoogleSearchConsoleBacklinkSource createGoogleSearchConsoleBacklinkSource(SearchEngineManager searchEngineManager,
                                                                                        IBacklinkSourceSettings settings) {
        // The browser is fetched from the storage on every call rather than created here.
        JxBrowser browser = SearchConsoleBrowserStorage.getInstance().getBrowser();
        // The same searchEngineManager fills four constructor parameters, so that one object has
        // to serve each of those roles.
        return new GoogleSearchConsoleBacklinkSource(browser, searchEngineManager, searchEngineManager, searchEngineManager, searchEngineManager,
                settings.getGoogleSearchConsoleSettings());
    }
}
