// Stand-in for the commons library's page reader: reads a URL over HTTP.
package com.calnobex.commons.io.pagereader;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpPageReader implements PageReader {

    @Override
    public PageReaderContent getContent(UnicodeURL url) throws IOException {
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new PageReaderContent(org.apache.commons.io.IOUtils.toByteArray(in));
        }
    }
}
