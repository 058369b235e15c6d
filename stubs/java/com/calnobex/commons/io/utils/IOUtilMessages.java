// Stand-in for the commons library's IOUtilMessages: progress messages.
package com.calnobex.commons.io.utils;

public enum IOUtilMessages {
    READING_KNOWN_PAGE("Reading page %d"),
    READING_PAGE("Reading page"),
    ANALYZING_PAGE("Analyzing page");

    private final String text;

    IOUtilMessages(String text) {
        this.text = text;
    }

    public String getString(Object... args) {
        return String.format(text, args);
    }
}
