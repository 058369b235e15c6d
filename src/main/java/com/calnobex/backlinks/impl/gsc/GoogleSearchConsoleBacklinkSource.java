package com.calnobex.backlinks.impl.gsc;

import com.calnobex.backlinks.api.BacklinkSource;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettings;
import com.calnobex.backlinks.api.GoogleSearchConsoleBacklinkSettingsImpl;
import com.calnobex.backlinks.api.data.GoogleSearchConsoleBacklinkResult;
import com.calnobex.backlinks.api.query.BacklinkQuery;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.googlesearchconsole.GoogleSearchConsoleAuthorizationService;
import com.calnobex.commons.io.googlesearchconsole.WebsitesNotFoundException;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleCaptchaVerificationRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleSearchConsoleRequester;
import com.calnobex.commons.io.searchengine.captcha.GoogleVerificationRequester;
import com.calnobex.commons.io.utils.EmailPasswordPair;
import com.calnobex.commons.io.utils.GoogleSearchConsoleSelectWebsiteUtil;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.IOUtilMessages;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.commons.util.Util;
import com.calnobex.commons.util.csv.CsvReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import jxbrowser.impl.DownloadHandlerImpl;
import jxbrowser.impl.JxBrowser;
import jxbrowser.util.CannotFindElementException;

import org.apache.commons.io.input.BOMInputStream;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoogleSearchConsoleBacklinkSource implements BacklinkSource<BacklinkQuery, GoogleSearchConsoleBacklinkResult> {

    private static final Pattern jsonPattern;


    private final GoogleSearchConsoleRequester requester;
    private final GoogleSearchConsoleAuthorizationService authorizationService;
    private final JxBrowser browser;

    private GoogleSearchConsoleBacklinkSettings settings;

    public GoogleSearchConsoleBacklinkSource(JxBrowser browser,
                                             GoogleVerificationRequester googleVerificationRequester,
                                             GoogleCaptchaVerificationRequester googleCaptchaVerificationRequester,
                                             EmailAndPasswordRequester emailAndPasswordRequester,
                                             GoogleSearchConsoleRequester requester,
                                             GoogleSearchConsoleBacklinkSettings settings ) {
        this.browser = browser;
        this.requester = requester;
        this.settings = settings;
        this.authorizationService = new GoogleSearchConsoleAuthorizationService(browser, googleVerificationRequester, googleCaptchaVerificationRequester, emailAndPasswordRequester);
    }

    /**
     * @param processData predicate to process read data
     */
    @Override
    public void search(Predicate<List<GoogleSearchConsoleBacklinkResult>> processData, PageReader pageReader, BacklinkQuery query, IOLogger logger) throws Exception {
        BacklinkCsvConsumer consumer = new BacklinkCsvConsumer(processData);
        downloadBackLinksFile(consumer, createDownloadFile(), logger);
        if (consumer.error != null) {
            throw consumer.error;
        }
    }

    public void downloadBackLinksFile(Consumer<File> consumer, File downloadFile, IOLogger logger) throws Exception {

        synchronized (this.browser) {
            try {
                String startUrl = null;
                if (settings.getWebsite() == null)
                    startUrl = GoogleSearchConsoleSelectWebsiteUtil.getDefaultRequestUrl();
                else
                    startUrl = GoogleSearchConsoleSelectWebsiteUtil.getRequestUrl(settings.getWebsite());

                // Authorizing in google
                authorize(logger, startUrl);
                browser.waitReady();

                // Checking current website
                String currentWebsite = GoogleSearchConsoleSelectWebsiteUtil.getCurrentWebsite(browser);
                // And if current website is valid, we will not go through list and try to select it
                if (isSelectedWebsite(currentWebsite)) {
                    downloadExportFile(consumer, downloadFile, browser, logger);
                    return;
                }
                downloadFromSelectedWebsite(requester, consumer, downloadFile, browser, currentWebsite, logger);
            } catch (CannotFindElementException | Util.TimeoutException ex) {
                throw new ParserBrokenException(ex);
            }
        }
    }

    private void authorize(IOLogger logger, String requestUrl) throws IOException, InterruptedException {
        EmailPasswordPair pair = new EmailPasswordPair(settings.getLogin(), settings.getPassword());
        EmailPasswordPair result = authorizationService.authorize(pair, requestUrl, logger);
        settings = new GoogleSearchConsoleBacklinkSettingsImpl(result.getEmail(), result.getPassword(), settings.getWebsite());
    }

    private void downloadFromSelectedWebsite(GoogleSearchConsoleRequester requester,
                                             Consumer<File> consumer,
                                             File downloadFile,
                                             JxBrowser browser,
                                             String currentWebsite,
                                             IOLogger logger
    ) throws InterruptedException, ParserBrokenException, WebsitesNotFoundException, MalformedURLException, UnsupportedEncodingException {

        // Reading current website list
        List<String> websites = currentWebsite != null ? Collections.singletonList(currentWebsite) : GoogleSearchConsoleSelectWebsiteUtil.getWebsiteList(browser);
        if (websites.isEmpty()) {
            throw new WebsitesNotFoundException(settings.getLogin());
        }
        // Requesting the user to select a website
        String selectedWebsite = requester.requestSelectedWebsiteGoogleSearchConsole(websites);
        if (selectedWebsite == null) {
            throw new WebsitesNotFoundException(settings.getLogin());
        }
        settings = new GoogleSearchConsoleBacklinkSettingsImpl(settings.getLogin(), settings.getPassword(), selectedWebsite);

        // Loading main page to download
        browser.loadBlocked(GoogleSearchConsoleSelectWebsiteUtil.getRequestUrl(settings.getWebsite()));
        browser.waitReady();

        // Downloading export file
        downloadExportFile(consumer, downloadFile, browser, logger);
    }

    private boolean isSelectedWebsite(String currentWebsite) {
        if (settings.getWebsite() == null) {
            return false;
        }
        if (!settings.getWebsite().equals(currentWebsite)) {
            return false;
        }
        return true;
    }

    private void downloadExportFile(Consumer<File> consumer, File downloadFile, JxBrowser browser, IOLogger logger) throws ParserBrokenException, UnsupportedEncodingException, InterruptedException {
        logger.log(IOUtilMessages.READING_PAGE.getString());
        CountDownLatch countDownLatch = new CountDownLatch(1);
        browser.setDownloadHandler(new DownloadHandlerImpl(downloadFile, countDownLatch, consumer));
        browser.load(buildExportUrl(browser));
        logger.log(IOUtilMessages.ANALYZING_PAGE.getString());
        if (!countDownLatch.await(30, TimeUnit.SECONDS)) {
            throw new Util.TimeoutException();
        }
    }

    private String buildExportUrl(JxBrowser browser) throws ParserBrokenException, UnsupportedEncodingException {
        String currentPage = browser.getHtml();
        String jsonString = RegPatternUtil.getMatch(currentPage, jsonPattern, 1);
        if (jsonString == null) {
            throw new ParserBrokenException(strings[4]);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String security = jsonObject.getString(strings[12]);
            if (security == null) {
                throw new ParserBrokenException(strings[7]);
            }

            return UrlBuilder
                    .url(strings[0])
                    .queryParam(strings[14], strings[2])
                    .queryParam(strings[13], settings.getWebsite())
                    .queryParam(strings[11], strings[6])
                    .queryParam(strings[9], "")
                    .queryParam(strings[1], "")
                    .queryParam(strings[5], "")
                    .queryParam(strings[15], security)
                    .toString();
        } catch (JSONException ex) {
            throw new ParserBrokenException(strings[7]);
        }
    }

    private File createDownloadFile() {
        return IOUtils.createRandomFile(new File(System.getProperty(strings[10])), strings[3]);
    }

    private static class BacklinkCsvConsumer implements Consumer<File> {

        private static final Logger log = LoggerFactory.getLogger(BacklinkCsvConsumer.class);

        private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {

            private final String pattern;

            // Decodes the date pattern
            {
                char[] chars = "\u0019\u0005$;(\u001fC-1\u0010b".toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 84;
                            break;
                        case 1:
                            key = 72;
                            break;
                        case 2:
                            key = 105;
                            break;
                        case 3:
                            key = 27;
                            break;
                        case 4:
                            key = 76;
                            break;
                        case 5:
                            key = 51;
                            break;
                        default:
                            key = 99;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                pattern = new String(chars).intern();
            }

            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(pattern, Locale.US);
            }
        };

        private static final ThreadLocal<SimpleDateFormat> fallbackDateFormat = new ThreadLocal<SimpleDateFormat>() {

            private final String pattern;

            // Decodes the date pattern
            {
                char[] chars = "5:}~\u00080`a'`".toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 76;
                            break;
                        case 1:
                            key = 67;
                            break;
                        case 2:
                            key = 4;
                            break;
                        case 3:
                            key = 7;
                            break;
                        case 4:
                            key = 37;
                            break;
                        case 5:
                            key = 125;
                            break;
                        default:
                            key = 45;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                pattern = new String(chars).intern();
            }

            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(pattern, Locale.US);
            }
        };

        private static final String[] texts;

        // Decodes the packed string table
        static {
            String[] decoded = new String[4];
            int count = 0;
            String packed = "%?\u0011Ca~v \r.\u000fju\"C:\u001dCan3\u0007rXImv3Y~\u0003-q9";
            int packedLength = packed.length();
            int chunkLength = '\u001e';
            int position = -1;
            boolean lastPart = false;
            while (true) {
                position++;
                char[] chars = packed.substring(position, position + chunkLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 99;
                            break;
                        case 1:
                            key = 94;
                            break;
                        case 2:
                            key = 120;
                            break;
                        case 3:
                            key = 47;
                            break;
                        case 4:
                            key = 4;
                            break;
                        case 5:
                            key = 26;
                            break;
                        default:
                            key = 86;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                decoded[count++] = new String(chars).intern();
                position += chunkLength;
                if (position < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                lastPart = true;
                packed = "-;\u000eJv:%\u0006;\u0016\u0017 \r.\u000fju\"C:\u001dCan3\u0007rXImv3Y~";
                packedLength = packed.length();
                chunkLength = '\n';
                position = -1;
            }
            texts = decoded;
        }

        private final Predicate<List<GoogleSearchConsoleBacklinkResult>> predicate;
        private Exception error;

        private BacklinkCsvConsumer(Predicate<List<GoogleSearchConsoleBacklinkResult>> predicate) {
            this.predicate = predicate;
        }

        @Override
        public void accept(File file) {
            String deleteWarning = texts[0];
            try {
                try (InputStreamReader reader = new InputStreamReader(new BOMInputStream(new FileInputStream(file)), StandardCharsets.UTF_8)) {
                    List<GoogleSearchConsoleBacklinkResult> result = new ArrayList<>();
                    for (String[] line : new CsvReader(reader, ',', '"', 1).readAll()) {
                        UnicodeURL url = UnicodeURLFactory.getInstance().createUnicodeURL(line[0]);
                        Date lastVisit = null;
                        try {
                            lastVisit = parseDate(line[1]);
                        } catch (ParseException e) {
                            log.error("", e);
                        }
                        result.add(new GoogleSearchConsoleBacklinkResult(url, lastVisit));
                    }
                    result.sort((o1, o2) -> {
                        if (o1.getIndexedDate() == null && o2.getIndexedDate() == null) return 0;
                        if (o1.getIndexedDate() == null) return 1;
                        if (o2.getIndexedDate() == null) return -1;
                        return o2.getIndexedDate().compareTo(o1.getIndexedDate());
                    });
                    predicate.test(result);
                }
                deleteWarning = texts[3];
            } catch (Exception e) {
                log.error("", e);
                error = e;
            } finally {
                if (!file.delete()) {
                    log.warn(deleteWarning + file.getAbsolutePath());
                }
            }
        }

        @Nullable
        private Date parseDate(String dateString) throws ParseException {
            if (dateString.equals(texts[2])) {
                return null;
            }
            if (dateString.equals(texts[1])) {
                return null;
            }
            try {
                return dateFormat.get().parse(dateString);
            } catch (ParseException e) {
                return fallbackDateFormat.get().parse(dateString);
            }
        }
    }

    public static int counter;

    private static final String[] strings;

    // Decodes the packed string table
    static {
        String[] decoded = new String[16];
        int count = 0;
        String packed = "-;\u001d\u001bj\u0001jj<\u000c\nkX-k(\u0006\u0004~W k,\u0006\u00066H $=\n\u00034X*+<\u0006\u0007|\u0014),!\u0002\u00186^=5 \u001b\u001f6W,+$\u0000\u0005~\u00165$(\u000c\u0018\u0006#&\u0005\u001f|I\u0003&<\u001f\u0004k,\u001a\u001d\u001f\u000b I\u000fxO$e-\u0005\u0004zPe# \u001c\u0005}\u001b,+o\u001d\u0003|\u001b5$(\u000c\u00046 \u001b\u001f\u0002 !#\u000b I\u0018|X07&\u001d\u00129O*.*\u0007K\u007fT0++I\u0002w\u001b1-*I\u001bx\\ <y<\n\u0019pK1e&\rV;\\6&b\r\nmZge;\u0010\u001b|\u0006g$?\u0019\u0007pX$1&\u0006\u00056Q6*!KU1\u0015ozfUDjX7,?\u001dU\u00045.\u000e\u000e\u000e/.\u001f\n7R*k;\u0004\u001b}R7";
        int packedLength = packed.length();
        int chunkLength = 'C';
        int position = -1;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 105;
                        break;
                    case 3:
                        key = 107;
                        break;
                    case 4:
                        key = 25;
                        break;
                    case 5:
                        key = 59;
                        break;
                    default:
                        key = 69;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "-#\t=<\u001b\rMT. !\u000b7*\u001a\u0004lI& \u0010\u0000\u000f\u0006# \u001b\u0006xO\u00051 \u0002\u000ew";
            packedLength = packed.length();
            chunkLength = '\u0002';
            position = -1;
        }
        strings = decoded;
        jsonPattern = Pattern.compile(strings[8], Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }
}
