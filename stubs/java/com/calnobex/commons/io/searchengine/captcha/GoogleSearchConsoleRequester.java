// Stand-in for the commons library's GoogleSearchConsoleRequester: the library's caller picks a website.
package com.calnobex.commons.io.searchengine.captcha;

import java.util.List;

public interface GoogleSearchConsoleRequester {
    String requestSelectedWebsiteGoogleSearchConsole(List<String> websites);
}
