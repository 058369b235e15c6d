/*
 * Settings contract handed to backlink source factories: one group each for server requests,
 * Google Analytics and Google Search Console.
 */
package com.calnobex.backlinks.api;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;

public interface IBacklinkSourceSettings {
    ServerRequestInfo getServerRequestInfo();

    GoogleAnalyticsSettings getGoogleAnalyticsSettings();

    GoogleSearchConsoleBacklinkSettings getGoogleSearchConsoleSettings();
}
