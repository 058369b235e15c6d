// Stand-in for the embedded browser: no browser engine here. It loads each address from the stand-in server
// (GOOGLE_SERVER_URL), by the address's path and query, so that no run reaches Google; an answer sent as a file
// goes to the download handler, any other is the page loaded.
package jxbrowser.impl;

import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public class JxBrowser {
    private final String server = Platform.getEnviromentVariable("GOOGLE_SERVER_URL", "http://localhost:8765");
    private DownloadHandlerImpl downloadHandler;
    private String html = "";

    public void load(String url) {
        try {
            URLConnection connection = new URL(server + new URL(url).getFile()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                String disposition = connection.getHeaderField("Content-Disposition");
                if (disposition != null && disposition.startsWith("attachment")) {
                    downloadHandler.download(in);
                } else {
                    html = new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void loadBlocked(String url) {
        load(url);
    }

    public void waitReady() {
    }

    public String getHtml() {
        return html;
    }

    public void setDownloadHandler(DownloadHandlerImpl downloadHandler) {
        this.downloadHandler = downloadHandler;
    }
}
