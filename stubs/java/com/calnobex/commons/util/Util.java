// Stand-in for the commons library's Util: the interruption check and the time-out exception.
package com.calnobex.commons.util;

public class Util {

    public static void checkInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    public static class TimeoutException extends RuntimeException {
    }
}
