// Stand-in for the commons library's PageReader: reads a page; the library's caller hands one in.
package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

public interface PageReader {
    PageReaderContent getContent(UnicodeURL url) throws IOException, InterruptedException;
}
