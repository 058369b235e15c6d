// Stand-in for the commons library's WebsitesNotFoundException: the account has no website to pick.
package com.calnobex.commons.io.googlesearchconsole;

public class WebsitesNotFoundException extends Exception {
    public WebsitesNotFoundException(String login) {
        super("No website found for " + login);
    }
}
