/*
 * Adapts an analytics collector to the backlink source interface. search lets the collector fill a
 * list of URL data using the stored settings, account requester and page reader. It then turns
 * each entry into a result carrying its URL, visits and bounce rate. The whole list goes to the
 * callback in one call, with no paging.
 */
package com.calnobex.backlinks.impl.analytics;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.data.GoogleAnalyticsBacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.analytics.AnalyticsBacklinkCollector;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.utils.IOLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class GoogleAnalyticsBacklinkSource implements BacklinkSource<BacklinkQuery, GoogleAnalyticsBacklinkResult> {

    private final GoogleAnalyticsSettings settings;
    private final GoogleAnalyticsAccountRequester requester;
    /**
     * Created once per source and reused by every search call on it.
     */
    private final AnalyticsBacklinkCollector collector;

    public GoogleAnalyticsBacklinkSource(GoogleAnalyticsSettings settings,
                                         GoogleAnalyticsAccountRequester requester) {
        this.settings = settings;
        this.requester = requester;
        this.collector = new AnalyticsBacklinkCollector();
    }

    @Override
    public void search(Predicate<List<GoogleAnalyticsBacklinkResult>> onNextPage, PageReader pageReader, BacklinkQuery query,
                       IOLogger ioLogger) throws Exception {

        List<AnalyticsBacklinkCollector.UrlData> urlDatas = new ArrayList<>();
        // check fills the passed list in place; the results are built only after it returns.
        collector.check(urlDatas,
                ioLogger, settings, requester, pageReader);

        List<GoogleAnalyticsBacklinkResult> results = new ArrayList<>();
        for (AnalyticsBacklinkCollector.UrlData data: urlDatas) {
            results.add(new GoogleAnalyticsBacklinkResult(data.getUrl(), data.getVisits(), data.getBounceRate()));
        }
        // Called once with every result, even when the list is empty, unlike the paged sources;
        // the returned boolean is discarded since no further page follows.
        onNextPage.test(results);
    }
}
