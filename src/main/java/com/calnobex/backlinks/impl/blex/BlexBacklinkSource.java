package com.calnobex.backlinks.impl.blex;

import com.calnobex.backlinks.api.data.BlexBacklinkResult;
import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.backlinks.impl.AbstractBacklinkSource;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequest;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.utils.EncodeUtils;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class BlexBacklinkSource extends AbstractBacklinkSource<BlexBacklinkSearchQuery, BlexBacklinkResult> {

    private ServerRequestInfo serverRequestInfo;
    private String apiBaseUrl;

    public BlexBacklinkSource(ServerRequestInfo serverRequestInfo) {
        this.serverRequestInfo = serverRequestInfo;
        this.apiBaseUrl = Platform.getEnviromentVariable(table[11], table[1]);
    }

    @Override
    protected List<BlexBacklinkResult> readBacklinks(PageReader pageReader, BlexBacklinkSearchQuery query,
            int page) throws IOException, InterruptedException {

        AbstractBlexRequestor requestor = createRequestor(pageReader, query, 5000, page * 5000);
        if (requestor.isOkStatus()) {

            List<BlexBacklinkResult> backlinkResults = new ArrayList<BlexBacklinkResult>();

            List<BlexRequestResult> requestResults = requestor.request(pageReader);

            Collections.sort(requestResults, (o1, o2) -> o2.getCheckDate().compareTo(o1.getCheckDate()));

            for (BlexRequestResult result: requestResults) {
                BlexBacklinkResult backlinkResult = new BlexBacklinkResult(result.getBacklinkUrl(),
                        result.getAnchorUrl(),
                        result.getAnchorText(),
                        result.getImageUrl());
                backlinkResult.setLinkType(result.getImageUrl() == null ? BlexBacklinkResult.LinkType.TEXT :
                        BlexBacklinkResult.LinkType.IMAGE);
                backlinkResult.setNofollow(result.isNofollow());
                backlinkResult.setFirstFoundDate(result.getFoundDate());
                backlinkResult.setLastFoundDate(result.getCheckDate());
                backlinkResult.setPageTitle(result.getSourceTitle());

                backlinkResult.setDomainIp(result.getDomainIp());
                backlinkResult.setExternalLinks(result.getExternalLinks());
                backlinkResult.setTotalLinks(result.getExternalLinks() + result.getInternalLinks());

                backlinkResults.add(backlinkResult);
            }

            return backlinkResults;
        }

        return Collections.emptyList();
    }

    @NotNull
    private AbstractBlexRequestor createRequestor(PageReader pageReader, BlexBacklinkSearchQuery query, int limit, int offset)
            throws IOException, InterruptedException {
        UnicodeURL url = buildUrl(query, limit, offset);

        try {
            PageReaderContent content = pageReader.getContent(url);
            return new BlexRequestorImpl(content.createPage());
        } catch(JSONException e) {
            throw new ParserBrokenException(e);
        }
    }

    private UnicodeURL buildUrl(BlexBacklinkSearchQuery query, int limitInReq, int offset) throws IOException {
        StringBuilder sb = new StringBuilder(apiBaseUrl).append(table[9]).append(encodedServerRequest());

        UnicodeURL url = query.getUrl();
        if (url.getFile() == null || url.getFile().length() == 0) {
            url = new UnicodeURL(new URL(url.getProtocol(), url.getUnicodeHost(), url.getPort(), ""));
        }
        sb.append(table[5]).append(URLEncoder.encode(url.toString(), "UTF-8"));
        sb.append(table[6]).append(limitInReq);
        sb.append(table[7]);
        sb.append(table[0]);
        sb.append(table[10]).append(offset);
        sb.append(table[3]).append(query.getMode().getMode());
        if (query.getLimitFromDomain() != Integer.MAX_VALUE) {
            sb.append(table[4]).append(query.getLimitFromDomain()).append(table[8]);
        }

        return new UnicodeURL(sb.toString());
    }

    private String encodedServerRequest() {
        String s = ServerRequest.createString(serverRequestInfo);
        try {
            return EncodeUtils.encodeStringAES(s, table[2]);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

    }

    private static final String[] table;

    // decodes the string table used by this class
    static {
        String[] strings = new String[12];
        int count = 0;
        String encoded = "w\u0016uAW/\\l\u0013|Y\u00189\u0006dEE|\u001f~\u0013`\\\u0018$\\4\n>\\X0Q=\u001bt\u0010\u0000E}\u0007n%\t\u001d\u0002B\u0001B\u001cGi9\u0006w\u001f\u007fQS{\rw\u0016\u007fXW/^\u001d\u001b}\\B{\u0005w\u0007bY\u000b\u0007w\u001eyX_2\r\u000cw\u001deAF3Dl\u0018cZX\u0010w\u0016\u007fXW/^\u001d\u001b}\\B\t^lC\u0013~\u0010qV]*Y?\u0019c\nD#A$\u0017cA\u000b\u0008w\u001dvSE#Dl";
        int encodedLength = "w\u0016uAW/\\l\u0013|Y\u00189\u0006dEE|\u001f~\u0013`\\\u0018$\\4\n>\\X0Q=\u001bt\u0010\u0000E}\u0007n%\t\u001d\u0002B\u0001B\u001cGi9\u0006w\u001f\u007fQS{\rw\u0016\u007fXW/^\u001d\u001b}\\B{\u0005w\u0007bY\u000b\u0007w\u001eyX_2\r\u000cw\u001deAF3Dl\u0018cZX\u0010w\u0016\u007fXW/^\u001d\u001b}\\B\t^lC\u0013~\u0010qV]*Y?\u0019c\nD#A$\u0017cA\u000b\u0008w\u001dvSE#Dl"
                .length();
        char segmentLength = '\u000b';
        int position = -1;
        decode: while (true) {
            position++;
            String segment = encoded.substring(position, position + segmentLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = segment.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int ready;
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        if (limit <= charIndex) {
                            String value = new String(buffer).intern();
                            switch (currentPass) {
                                case 0:
                                    strings[count++] = value;
                                    if ((position += segmentLength) < encodedLength) {
                                        segmentLength = encoded.charAt(position);
                                        break;
                                    }
                                    table = strings;
                                    break decode;
                                default:
                                    strings[count++] = value;
                                    if ((position += segmentLength) < encodedLength) {
                                        segmentLength = encoded.charAt(position);
                                        continue decode;
                                    }
                                    encoded = "\u0013>Umi\u0013b\u001d";
                                    encodedLength = "\u0013>Umi\u0013b\u001d".length();
                                    segmentLength = '\b';
                                    position = -1;
                                    break;
                            }
                            position++;
                            segment = encoded.substring(position, position + segmentLength);
                            pass = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    char[] target = buffer;
                    int slot = charIndex;
                    while (true) {
                        char ch = target[slot];
                        int key;
                        switch (charIndex % 7) {
                            case 0:
                                key = 81;
                                break;
                            case 1:
                                key = 114;
                                break;
                            case 2:
                                key = 16;
                                break;
                            case 3:
                                key = 53;
                                break;
                            case 4:
                                key = 54;
                                break;
                            case 5:
                                key = 70;
                                break;
                            default:
                                key = 48;
                                break;
                        }
                        target[slot] = (char) (ch ^ key);
                        charIndex++;
                        if (limit != 0) {
                            ready = 1;
                            break;
                        }
                        target = buffer;
                        slot = limit;
                    }
                }
            }
        }
    }

}
