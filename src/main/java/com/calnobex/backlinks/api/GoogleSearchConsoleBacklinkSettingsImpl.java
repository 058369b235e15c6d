/*
 * Plain holder of Google Search Console login, password and website, set once by the constructor;
 * the getters neither change nor check them.
 */
package com.calnobex.backlinks.api;

public class GoogleSearchConsoleBacklinkSettingsImpl implements GoogleSearchConsoleBacklinkSettings {
    private String login;
    private String password;
    private String website;

    /**
     * Arguments are stored as given, nulls included.
     */
    public GoogleSearchConsoleBacklinkSettingsImpl(String login, String password, String website) {
        this.login = login;
        this.password = password;
        this.website = website;
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getWebsite() {
        return website;
    }
}
