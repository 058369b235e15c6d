// Stand-in for the commons library's GoogleCaptchaVerificationRequester: the library's caller implements it.
package com.calnobex.commons.io.searchengine.captcha;

public interface GoogleCaptchaVerificationRequester {
}
