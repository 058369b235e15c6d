/*
 * Drives the Search Console backlink source against the server that StandIn.start starts. It
 * checks result order, the website choice when none is set, and two failure paths. Before each
 * test, java.io.tmpdir points at a fresh temporary folder, and afterwards it is put back; this
 * lets the folder's file count show what the export download leaves behind during and after a
 * search.
 */
package com.calnobex.backlinks.impl.gsc;

import com.calnobex.backlinks.StandIn;
import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.data.GoogleSearchConsoleBacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.googlesearchconsole.WebsitesNotFoundException;
import com.calnobex.commons.io.pagereader.HttpPageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.util.UnicodeURL;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class GoogleSearchConsoleBacklinkSourceTest {
    @Rule
    public TemporaryFolder downloads = new TemporaryFolder();
    private String tmpdir;

    @Before
    public void downloadIntoOwnFolder() throws Exception {
        StandIn.start();
        tmpdir = System.getProperty("java.io.tmpdir");
        System.setProperty("java.io.tmpdir", downloads.getRoot().getPath());
    }

    @After
    public void restoreTmpdir() {
        System.setProperty("java.io.tmpdir", tmpdir);
    }

    /**
     * Builds a source whose settings name website (or null) and runs it for one fixed target; the
     * predicate receives each batch.
     */
    private static void search(StandIn.Manager manager, String website, Predicate<List<GoogleSearchConsoleBacklinkResult>> predicate) throws Exception {
        BacklinkSource<BacklinkQuery, GoogleSearchConsoleBacklinkResult> source = BacklinkSourceList.getInstance()
                .createBackLinkSource(BacklinkSourceList.GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE, manager, StandIn.settings(website));
        source.search(predicate, new HttpPageReader(), new BacklinkQuery(new UnicodeURL("https://example.com/")), message -> { });
    }

    @Test
    public void websiteSetGivesItsBacklinksNewestFirstUndatedLastAndDeletesTheFile() throws Exception {
        List<GoogleSearchConsoleBacklinkResult> results = new ArrayList<>();
        List<Integer> filesWhileReading = new ArrayList<>();
        StandIn.Manager manager = new StandIn.Manager(null);
        // At each call, the predicate records the folder's file count and then adds the batch. add
        // always returns true, so addAll always runs despite the &&.
        search(manager, "https://example.com/", list -> filesWhileReading.add(downloads.getRoot().list().length) && results.addAll(list));

        // Dated backlinks come newest first, and those without an indexed date come last.
        assertEquals(Arrays.asList(
                "https://blog.example.net/post-2", "https://blog.example.net/post-1", "https://news.example.org/story",
                "https://forum.example.info/thread", "https://old.example.net/page"), urls(results));
        assertEquals(1782864000000L, results.get(0).getIndexedDate().getTime());
        assertEquals(1778371200000L, results.get(2).getIndexedDate().getTime());
        assertNull(results.get(3).getIndexedDate());
        assertNull(results.get(4).getIndexedDate());
        // There was one callback, and the exported file was still present while its batch was
        // read.
        assertEquals(Arrays.asList(1), filesWhileReading);
        // The exported file is gone once search returns.
        assertArrayEquals(new String[0], downloads.getRoot().list());
        // With a website set in the settings, Manager is never asked.
        assertEquals(0, manager.offered.size());
    }

    @Test
    public void noWebsiteSetAsksTheRequesterAndExportsItsPick() throws Exception {
        List<GoogleSearchConsoleBacklinkResult> results = new ArrayList<>();
        // Manager picks the second website offered, and the results come from that website's
        // export.
        StandIn.Manager manager = new StandIn.Manager("https://example.org/");
        search(manager, null, results::addAll);

        // Manager was asked once, with both of the account's websites in that order.
        assertEquals(Arrays.asList(Arrays.asList("https://example.com/", "https://example.org/")), manager.offered);
        assertEquals(Arrays.asList("https://links.example.net/list"), urls(results));
    }

    @Test
    public void noWebsitePickedEndsInWebsitesNotFound() {
        // With no website set and Manager answering null, the source throws
        // WebsitesNotFoundException.
        assertThrows(WebsitesNotFoundException.class, () -> search(new StandIn.Manager(null), null, list -> true));
    }

    @Test
    public void exportThatGivesAPageAndNoFileEndsInParserBrokenAfter30Seconds() throws Exception {
        // The shared server is changed in place: the export path now answers 200 with no body,
        // since -1 means no response body.
        HttpServer server = StandIn.start();
        server.removeContext("/search-console/links/export");
        server.createContext("/search-console/links/export", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        try {
            // As the test name says, the source waits 30 seconds for a file before it fails with
            // ParserBrokenException.
            assertThrows(ParserBrokenException.class, () -> search(new StandIn.Manager(null), "https://example.com/", list -> true));
        } finally {
            // restart restores the usual export handler for later tests, even when the assertion
            // fails.
            StandIn.restart();
        }
    }

    /**
     * Reduces results to URL strings, so a whole list compares in one assertEquals.
     */
    private static List<String> urls(List<GoogleSearchConsoleBacklinkResult> results) {
        List<String> urls = new ArrayList<>();
        results.forEach(result -> urls.add(result.getUrl().toString()));
        return urls;
    }
}
