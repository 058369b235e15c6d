// Stand-in for the commons library's SearchEngineManager: the library's caller implements it, and with it each requester.
package com.calnobex.commons.io.searchengine.captcha;

public interface SearchEngineManager extends GoogleVerificationRequester, GoogleCaptchaVerificationRequester,
        EmailAndPasswordRequester, GoogleSearchConsoleRequester {
}
