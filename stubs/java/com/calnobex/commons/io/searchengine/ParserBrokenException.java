// Stand-in for the commons library's ParserBrokenException: an answer that can't be read.
package com.calnobex.commons.io.searchengine;

import java.io.IOException;

public class ParserBrokenException extends IOException {
    public ParserBrokenException(String message) {
        super(message);
    }

    public ParserBrokenException(Throwable cause) {
        super(cause);
    }
}
