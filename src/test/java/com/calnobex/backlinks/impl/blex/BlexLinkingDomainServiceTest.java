/*
 * Checks the counts that BlexLinkingDomainService gives for one target page in EXACT_URL mode:
 * total and dofollow backlinks and the first-found date for each linking domain. Also checks that
 * a domain without backlinks gets no result. The helper sorts results by domain text, so the
 * assertions don't depend on the order in which the service returns them.
 */
package com.calnobex.backlinks.impl.blex;

import com.calnobex.backlinks.StandIn;
import com.calnobex.backlinks.api.data.LinkingDomainResult;
import com.calnobex.backlinks.api.query.BlexMode;
import com.calnobex.commons.io.pagereader.HttpPageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class BlexLinkingDomainServiceTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    private static List<LinkingDomainResult> linkingDomains(UnicodeURL... domains) throws Exception {
        // The domains go in the caller's order. Copying into an ArrayList lets the returned
        // collection be sorted.
        List<LinkingDomainResult> results = new ArrayList<>(new BlexLinkingDomainService(() -> new ServerRequestInfo("test"))
                .getLinkingDomainResults(new HttpPageReader(), new UnicodeURL("https://www.example.com/"), Arrays.asList(domains), BlexMode.EXACT_URL));
        // Sorting by URL text puts the http blog domain before the https news one, since ':' sorts
        // before 's'.
        results.sort((a, b) -> a.getDomain().toString().compareTo(b.getDomain().toString()));
        return results;
    }

    @Test
    public void eachOfTwoLinkingDomainsGetsItsOwnCounts() throws Exception {
        UnicodeURL blog = new UnicodeURL("http://blog.example.net");
        // The news domain has a www prefix and a trailing slash, yet it still gets its counts.
        UnicodeURL news = new UnicodeURL("https://www.news.example.org/");
        List<LinkingDomainResult> results = linkingDomains(news, blog);

        assertEquals(2, results.size());
        // assertSame shows the result holds the very UnicodeURL passed in, not a rebuilt one.
        assertSame(blog, results.get(0).getDomain());
        // Of the blog's two backlinks, one is dofollow.
        assertEquals(2, results.get(0).getBacklinksCount());
        assertEquals(1, results.get(0).getDofollowBacklinksCount());
        assertEquals(1768003200000L, results.get(0).getFirstFoundDate().getTime());
        assertSame(news, results.get(1).getDomain());
        assertEquals(1, results.get(1).getBacklinksCount());
        assertEquals(1, results.get(1).getDofollowBacklinksCount());
        assertEquals(1763596800000L, results.get(1).getFirstFoundDate().getTime());
    }

    @Test
    public void oneLinkingDomainComesBackAsOneObject() throws Exception {
        UnicodeURL blog = new UnicodeURL("http://blog.example.net");
        // The unlinked domain is dropped rather than returned with zero counts.
        List<LinkingDomainResult> results = linkingDomains(blog, new UnicodeURL("http://unlinked.example"));

        assertEquals(1, results.size());
        assertSame(blog, results.get(0).getDomain());
        assertEquals(2, results.get(0).getBacklinksCount());
        assertEquals(1, results.get(0).getDofollowBacklinksCount());
    }
}
