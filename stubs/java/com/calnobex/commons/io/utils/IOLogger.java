// Stand-in for the commons library's IOLogger: the caller's progress log.
package com.calnobex.commons.io.utils;

public interface IOLogger {
    void log(String message);
}
