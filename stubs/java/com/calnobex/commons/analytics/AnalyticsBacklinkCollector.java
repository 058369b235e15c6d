// Stand-in for the commons library's Google Analytics reader: Google can't be had here, so it reads the referral report
// of the settings' view from the stand-in server (GOOGLE_SERVER_URL) as CSV: referring URL, visits, bounce rate.
package com.calnobex.commons.analytics;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.commons.util.csv.CsvReader;
import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

public class AnalyticsBacklinkCollector {

    public void check(List<UrlData> urlDatas, IOLogger logger, GoogleAnalyticsSettings settings,
                      GoogleAnalyticsAccountRequester requester, PageReader pageReader) throws IOException, InterruptedException {
        UnicodeURL url = UrlBuilder.url(Platform.getEnviromentVariable("GOOGLE_SERVER_URL", "http://localhost:8765"))
                .append("analytics").queryParam("view", settings.getView()).buildUnicodeUrl();
        logger.log(IOUtilMessages.READING_PAGE.getString());
        String report = pageReader.getContent(url).createPage();
        for (String[] row : new CsvReader(new StringReader(report), ',', '"', 1).readAll()) {
            urlDatas.add(new UrlData(new UnicodeURL(row[0]), Integer.parseInt(row[1]), Float.parseFloat(row[2])));
        }
    }

    public static class UrlData {
        private final UnicodeURL url;
        private final int visits;
        private final float bounceRate;

        public UrlData(UnicodeURL url, int visits, float bounceRate) {
            this.url = url;
            this.visits = visits;
            this.bounceRate = bounceRate;
        }

        public UnicodeURL getUrl() {
            return url;
        }

        public int getVisits() {
            return visits;
        }

        public float getBounceRate() {
            return bounceRate;
        }
    }
}
