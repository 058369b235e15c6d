// Stand-in for the commons library's PageReaderContent: the bytes of a page read, as UTF-8 text on demand.
package com.calnobex.commons.io.pagereader.api;

import java.nio.charset.StandardCharsets;

public class PageReaderContent {
    private final byte[] data;

    public PageReaderContent(byte[] data) {
        this.data = data;
    }

    public String createPage() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
