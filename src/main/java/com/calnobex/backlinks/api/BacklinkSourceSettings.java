/*
 * Holds the three settings groups a backlink source may need: server request info, Google
 * Analytics settings and Google Search Console credentials, all set once by the constructor.
 * BacklinkSourceList passes one IBacklinkSourceSettings to every factory method, so a single
 * instance can feed any source type.
 */
package com.calnobex.backlinks.api;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;

public class BacklinkSourceSettings implements IBacklinkSourceSettings {
    private ServerRequestInfo serverRequestInfo;
    private GoogleAnalyticsSettings googleAnalyticsSettings;
    private GoogleSearchConsoleBacklinkSettings googleSearchConsoleSettings;

    /**
     * Each argument is stored as given, with no null checks.
     */
    public BacklinkSourceSettings(ServerRequestInfo serverRequestInfo, GoogleAnalyticsSettings googleAnalyticsSettings, GoogleSearchConsoleBacklinkSettings googleSearchConsoleSettings) {
        this.serverRequestInfo = serverRequestInfo;
        this.googleAnalyticsSettings = googleAnalyticsSettings;
        this.googleSearchConsoleSettings = googleSearchConsoleSettings;
    }
    @Override
    public ServerRequestInfo getServerRequestInfo() {
        return serverRequestInfo;
    }

    @Override
    public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
        return googleAnalyticsSettings;
    }

    @Override
    public GoogleSearchConsoleBacklinkSettings getGoogleSearchConsoleSettings() {
        return googleSearchConsoleSettings;
    }
}
