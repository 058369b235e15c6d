/*
 * Login, password and website for the Google Search Console source.
 */
package com.calnobex.backlinks.api;

public interface GoogleSearchConsoleBacklinkSettings {
    String getLogin();

    String getPassword();

    String getWebsite();
}
