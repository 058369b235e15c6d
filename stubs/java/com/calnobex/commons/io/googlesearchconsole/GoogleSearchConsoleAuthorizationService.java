// Stand-in for the commons library's Google sign-in: Google can't be had here, so it only loads the start page and
// gives back the email and password that it was handed; the requesters are not asked.
package com.calnobex.commons.io.googlesearchconsole;

import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleCaptchaVerificationRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleVerificationRequester;
import com.calnobex.commons.io.utils.EmailPasswordPair;
import com.calnobex.commons.io.utils.IOLogger;

import jxbrowser.impl.JxBrowser;

public class GoogleSearchConsoleAuthorizationService {
    private final JxBrowser browser;

    public GoogleSearchConsoleAuthorizationService(JxBrowser browser, GoogleVerificationRequester verificationRequester,
                                                   GoogleCaptchaVerificationRequester captchaRequester,
                                                   EmailAndPasswordRequester emailAndPasswordRequester) {
        this.browser = browser;
    }

    public EmailPasswordPair authorize(EmailPasswordPair pair, String requestUrl, IOLogger logger) {
        browser.loadBlocked(requestUrl);
        return pair;
    }
}
