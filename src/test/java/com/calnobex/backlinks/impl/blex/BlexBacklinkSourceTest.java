/*
 * Runs the Blex backlink source against the server started once for the class. Checks how each
 * backlink field is mapped, the result order, the per-domain limit in DOMAIN mode, and how an
 * error answer surfaces. The search helper records every batch that the callback receives, so a
 * test can check both how many batches came and what each one held.
 */
package com.calnobex.backlinks.impl.blex;

import com.calnobex.backlinks.StandIn;
import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.data.BlexBacklinkResult;
import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.backlinks.api.query.BlexMode;
import com.calnobex.commons.io.pagereader.HttpPageReader;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class BlexBacklinkSourceTest {

    @BeforeClass
    public static void startStandIn() throws IOException {
        StandIn.start();
    }

    /**
     * Builds a fresh source on each call and keeps each callback list as one page. Only the mode
     * and limitFromDomain vary; the target and the value 100 stay fixed.
     */
    private static List<List<BlexBacklinkResult>> search(BlexMode mode, int limitFromDomain) throws Exception {
        BacklinkSource<BlexBacklinkSearchQuery, BlexBacklinkResult> source = BacklinkSourceList.getInstance()
                .createBackLinkSource(BacklinkSourceList.BLEX_BACKLINK_SOURCE_TYPE, new StandIn.Manager(null), StandIn.settings(null));
        List<List<BlexBacklinkResult>> pages = new ArrayList<>();
        source.search(pages::add, new HttpPageReader(),
                new BlexBacklinkSearchQuery(new UnicodeURL("https://example.com/"), mode, 100, limitFromDomain), message -> { });
        return pages;
    }

    @Test
    public void searchMapsTheBacklinksNewestCheckFirstAndEndsOnTheEmptyPage() throws Exception {
        List<List<BlexBacklinkResult>> pages = search(BlexMode.EXACT_URL, Integer.MAX_VALUE);

        // Only one batch is recorded, holding all three results, so the search ends without
        // passing an empty batch to the callback.
        assertEquals(1, pages.size());
        List<BlexBacklinkResult> results = pages.get(0);
        assertEquals(3, results.size());
        BlexBacklinkResult first = results.get(0);
        // Results come newest check first, so post-2 leads and post-1 follows.
        assertEquals("http://blog.example.net/post-2", first.getUrl().toString());
        assertEquals("https://example.com/", first.getAnchorUrl().toString());
        assertEquals("example", first.getAnchorText());
        assertEquals(BlexBacklinkResult.LinkType.TEXT, first.getLinkType());
        assertTrue(first.isNofollow());
        // The dates are compared as raw epoch milliseconds.
        assertEquals(1771113600000L, first.getFirstFoundDate().getTime());
        assertEquals(1782864000000L, first.getLastFoundDate().getTime());
        assertEquals("Post two", first.getPageTitle());
        assertEquals("192.0.2.10", first.getDomainIp().toString());
        assertEquals(3, first.getExternalLinks());
        assertEquals(15, first.getTotalLinks());
        assertEquals("http://blog.example.net/post-1", results.get(1).getUrl().toString());
        BlexBacklinkResult image = results.get(2);
        // The third backlink carries an image, so it is typed IMAGE, holds the image URL and has
        // no anchor text.
        assertEquals(BlexBacklinkResult.LinkType.IMAGE, image.getLinkType());
        assertEquals("https://news.example.org/logo.png", image.getImageUrl().toString());
        assertNull(image.getAnchorText());
        assertFalse(image.isNofollow());
    }

    @Test
    public void domainModeWithDomainLimitKeepsThatManyFromEachLinkingDomain() throws Exception {
        // In DOMAIN mode with a limit of 1, each linking domain contributes one result, so the
        // blog host appears once, as post-1.
        List<BlexBacklinkResult> results = search(BlexMode.DOMAIN, 1).get(0);

        assertEquals(3, results.size());
        assertEquals("http://blog.example.net/post-1", results.get(0).getUrl().toString());
        assertEquals("https://news.example.org/story", results.get(1).getUrl().toString());
        assertEquals("http://forum.example.info/thread", results.get(2).getUrl().toString());
    }

    @Test
    public void errorStatusEndsInIOExceptionWithTheServerMessage() throws Exception {
        // Fetches the raw answer to an invalid mode directly over HTTP, outside the source, so the
        // constructor can be fed an error answer.
        String answer = new HttpPageReader().getContent(new UnicodeURL(System.getenv("BLEX_URL") + "/backlinks?mode=none")).createPage();

        // The constructor itself rejects the error answer, carrying the server's message.
        IOException e = assertThrows(IOException.class, () -> new BlexRequestorImpl(answer));
        assertEquals("url and mode (exact or domain) are needed", e.getMessage());
    }
}
