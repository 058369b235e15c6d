package com.calnobex.backlinks;

import com.calnobex.backlinks.api.BacklinkSourceSettings;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettingsImpl;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the stand-in server once, where the test settings (pom.xml) point the code; the caller's settings and manager.
 */
public class StandIn {
    /**
     * One server for the whole JVM, shared by every test class.
     */
    private static HttpServer server;

    /**
     * Synchronized, so test classes that start it concurrently still get a single server. The port
     * comes from BLEX_URL. If BLEX_URL is unset, URI.create throws NullPointerException. Answers
     * are read from stubs/data, relative to the working folder.
     */
    public static synchronized HttpServer start() throws IOException {
        if (server == null) {
            server = StandInServer.start(URI.create(System.getenv("BLEX_URL")).getPort(), new File("stubs/data"));
        }
        return server;
    }

    /** Starts the server afresh, with all of its answers. */
    public static synchronized void restart() throws IOException {
        // Needs an earlier start, or server is null. stop(0) does not wait for open exchanges.
        server.stop(0);
        server = null;
        start();
    }

    /**
     * The website may be null, which makes the Search Console source ask the manager.
     */
    public static BacklinkSourceSettings settings(String website) {
        return new BacklinkSourceSettings(new ServerRequestInfo("test"), new GoogleAnalyticsSettings("main"),
                new GoogleSearchConsoleBacklinkSettingsImpl("user@example.com", "password", website));
    }

    /** Picks the website given, and keeps the lists that it was offered. */
    public static class Manager implements SearchEngineManager, GoogleAnalyticsAccountRequester {
        /**
         * Records every list offered, in call order. The same list is kept, not a copy.
         */
        public final List<List<String>> offered = new ArrayList<>();
        private final String pick;

        public Manager(String pick) {
            this.pick = pick;
        }

        @Override
        public String requestSelectedWebsiteGoogleSearchConsole(List<String> websites) {
            offered.add(websites);
            // May return null, which the tests use to mean no pick.
            return pick;
        }
    }
}
