// Stand-in for the commons library's EmailAndPasswordRequester: the library's caller implements it.
package com.calnobex.commons.io.searchengine.captcha;

public interface EmailAndPasswordRequester {
}
