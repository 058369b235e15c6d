/*
 * Runs the Analytics backlink source against the server that StandIn.start starts, and checks the
 * result count and the URL, visits and bounce rate of the results.
 */
package com.calnobex.backlinks.impl.analytics;

import com.calnobex.backlinks.StandIn;
import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.data.GoogleAnalyticsBacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.pagereader.HttpPageReader;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GoogleAnalyticsBacklinkSourceTest {

    @Test
    public void searchGivesTheReferringUrlsWithVisitsAndBounceRate() throws Exception {
        StandIn.start();
        // Both Manager and website get null; StandIn.settings still fills the Analytics view.
        BacklinkSource<BacklinkQuery, GoogleAnalyticsBacklinkResult> source = BacklinkSourceList.getInstance()
                .createBackLinkSource(BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE, new StandIn.Manager(null), StandIn.settings(null));
        List<GoogleAnalyticsBacklinkResult> results = new ArrayList<>();
        // results is read right after search returns, so all callbacks have run by then. addAll's
        // boolean serves as the callback's answer.
        source.search(results::addAll, new HttpPageReader(), new BacklinkQuery(new UnicodeURL("https://example.com/")), message -> { });

        assertEquals(3, results.size());
        assertEquals("https://blog.example.net/post-1", results.get(0).getUrl().toString());
        assertEquals(120, results.get(0).getVisitsToSite());
        // A delta of 0 demands the exact float that the row parses to.
        assertEquals(0.35f, results.get(0).getBounceRate(), 0f);
        assertEquals(7, results.get(2).getVisitsToSite());
    }
}
