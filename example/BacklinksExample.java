/*
 * Prints every backlink source type name. Given a page URL and a Search Console website as its two
 * arguments, it then runs the Blex, Google Analytics and Search Console sources against that URL
 * and prints what each returns. The Blex search fills a set of linking hosts, which then become
 * domain URLs for BlexLinkingDomainService, so the Blex step must run first. All sources share one
 * page reader, one ServerRequestInfo, one silent logger and one Manager. The Search Console source
 * runs twice: once with the website named, and once with none, which leaves the choice to Manager.
 */
import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.BacklinkSourceList;
import com.calnobex.backlinks.api.BacklinkSourceSettings;
import com.calnobex.backlinks.api.BacklinkSourceType;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettingsImpl;
import com.calnobex.backlinks.api.data.BlexBacklinkResult;
import com.calnobex.backlinks.api.data.GoogleAnalyticsBacklinkResult;
import com.calnobex.backlinks.api.data.GoogleSearchConsoleBacklinkResult;
import com.calnobex.backlinks.api.data.LinkingDomainResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.backlinks.api.query.BlexMode;
import com.calnobex.backlinks.impl.blex.BlexLinkingDomainService;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.HttpPageReader;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The caller's part: lists the backlink source types; given a URL and a Search Console website, runs each source.
 * Arguments: [url website]
 */
public class BacklinksExample {

    /**
     * Answers the Search Console website question with the first website offered. On an empty
     * list, get(0) throws IndexOutOfBoundsException instead of returning null.
     */
    static class Manager implements SearchEngineManager, GoogleAnalyticsAccountRequester {
        @Override
        public String requestSelectedWebsiteGoogleSearchConsole(List<String> websites) {
            return websites.get(0);
        }
    }

    public static void main(String[] args) throws Exception {
        BacklinkSourceList list = BacklinkSourceList.getInstance();
        for (BacklinkSourceType type : list.getBacklinkSourceTypes()) {
            System.out.println(type.getType());
        }
        // With fewer than two arguments, only the type names are printed. args[0] is the page URL
        // and args[1] the Search Console website.
        if (args.length < 2) {
            return;
        }
        UnicodeURL url = new UnicodeURL(args[0]);
        PageReader reader = new HttpPageReader();
        // Drops every log message, so only the println output shows.
        IOLogger logger = message -> { };
        ServerRequestInfo info = new ServerRequestInfo("example");
        Manager manager = new Manager();
        // The Blex and Analytics sources are both built from this one settings object; each Search
        // Console run below builds its own.
        BacklinkSourceSettings settings = new BacklinkSourceSettings(info, new GoogleAnalyticsSettings("main"),
                new GoogleSearchConsoleBacklinkSettingsImpl("user@example.com", "password", args[1]));

        System.out.println("Blex backlinks of " + url);
        // Each host is kept once, in first-seen order, so a host with many backlinks yields one
        // domain below.
        Set<String> hosts = new LinkedHashSet<>();
        BacklinkSource<BlexBacklinkSearchQuery, BlexBacklinkResult> blex =
                list.createBackLinkSource(BacklinkSourceList.BLEX_BACKLINK_SOURCE_TYPE, manager, settings);
        // search returns only after the callback has seen every batch, so hosts is complete when
        // the loop below reads it. The query asks for links to this exact page, and
        // Integer.MAX_VALUE is the per-domain limit, so no domain is capped.
        blex.search(results -> {
            for (BlexBacklinkResult r : results) {
                System.out.println(r.getUrl() + " anchor=" + r.getAnchorText() + " type=" + r.getLinkType()
                        + " nofollow=" + r.isNofollow() + " found=" + r.getFirstFoundDate() + " checked=" + r.getLastFoundDate()
                        + " title=" + r.getPageTitle() + " ip=" + r.getDomainIp()
                        + " links=" + r.getExternalLinks() + "/" + r.getTotalLinks());
                hosts.add(r.getUrl().getUnicodeHost());
            }
            return true;
        }, reader, new BlexBacklinkSearchQuery(url, BlexMode.EXACT_URL, 100, Integer.MAX_VALUE), logger);

        System.out.println("Linking domains");
        List<UnicodeURL> domains = new ArrayList<>();
        for (String host : hosts) {
            // Each host becomes an http URL with no path, whatever scheme the backlink itself
            // used.
            domains.add(new UnicodeURL("http://" + host));
        }
        // One call covers all collected domains, with the same target and EXACT_URL mode as the
        // search. As its test shows, a domain with no backlinks gives no result.
        for (LinkingDomainResult d : new BlexLinkingDomainService(() -> info)
                .getLinkingDomainResults(reader, url, domains, BlexMode.EXACT_URL)) {
            System.out.println(d.getDomain() + " first found=" + d.getFirstFoundDate() + " backlinks="
                    + d.getBacklinksCount() + " dofollow=" + d.getDofollowBacklinksCount());
        }

        System.out.println("Google Analytics referrers");
        BacklinkSource<BacklinkQuery, GoogleAnalyticsBacklinkResult> analytics =
                list.createBackLinkSource(BacklinkSourceList.ANALYTICS_BACKLINK_SOURCE_TYPE, manager, settings);
        analytics.search(results -> {
            results.forEach(r -> System.out.println(r.getUrl() + " visits=" + r.getVisitsToSite() + " bounce rate=" + r.getBounceRate()));
            return true;
        }, reader, new BacklinkQuery(url), logger);

        // With null as the website, the source asks Manager to pick one from the account's
        // websites; Manager takes the first.
        for (String website : new String[]{args[1], null}) {
            System.out.println("Google Search Console backlinks of " + (website == null ? "the website picked" : website));
            // Analytics settings are null here; only the Search Console source is built from these
            // settings.
            BacklinkSourceSettings consoleSettings = new BacklinkSourceSettings(info, null,
                    new GoogleSearchConsoleBacklinkSettingsImpl("user@example.com", "password", website));
            BacklinkSource<BacklinkQuery, GoogleSearchConsoleBacklinkResult> console =
                    list.createBackLinkSource(BacklinkSourceList.GOOGLE_SEARCH_CONSOLE_BACKLINK_SOURCE, manager, consoleSettings);
            console.search(results -> {
                results.forEach(r -> System.out.println(r.getUrl() + " date=" + r.getIndexedDate()));
                return true;
            }, reader, new BacklinkQuery(url), logger);
        }
    }
}
