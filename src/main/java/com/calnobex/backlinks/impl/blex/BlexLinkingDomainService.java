package com.calnobex.backlinks.impl.blex;

import com.calnobex.backlinks.api.data.LinkingDomainResult;
import com.calnobex.backlinks.api.query.BlexMode;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequest;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfoFactory;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.utils.EncodeUtils;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UrlBuilder;
import com.calnobex.commons.util.os.Platform;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlexLinkingDomainService {
    private final ServerRequestInfoFactory requestInfoFactory;
    private final String baseUrl;

    public BlexLinkingDomainService(ServerRequestInfoFactory requestInfoFactory) {
        this.requestInfoFactory = requestInfoFactory;

        baseUrl = Platform.getEnviromentVariable(strings[13], strings[1]);
    }

    public List<LinkingDomainResult> getLinkingDomainResults(PageReader reader, UnicodeURL url, List<UnicodeURL> domains, BlexMode blexMode) throws IOException, InterruptedException {
        Map<String, UnicodeURL> nameToDomainMap = mapDomains(domains);
        PageReaderContent content = requestPage(reader, url, nameToDomainMap.keySet(), blexMode);

        return parseResults(content.createPage(), nameToDomainMap);
    }

    private Map<String, UnicodeURL> mapDomains(Collection<UnicodeURL> domains) {
        Map<String, UnicodeURL> nameToDomainMap = new HashMap<>();
        int flag = AbstractBlexRequestor.controlFlag;
        for (UnicodeURL url : domains) {
            nameToDomainMap.put(extractDomain(url.toUnicodeString()), url);
            if (flag != 0)
                break;
        }
        return nameToDomainMap;
    }

    private List<LinkingDomainResult> parseResults(String page, Map<String, UnicodeURL> nameToDomainMap) throws IOException {
        int flag = AbstractBlexRequestor.controlFlag;
        try {
            List<LinkingDomainResult> result = new ArrayList<>();
            JSONObject json = new JSONObject(page);

            if (json.has(strings[12])) {
                Object object = json.get(strings[5]);
                if (object instanceof JSONArray) {
                    JSONArray array = json.getJSONArray(strings[5]);
                    for (int i = 0; i < array.length(); i++) {
                        LinkingDomainResult blexResult = parseResult(nameToDomainMap, array.getJSONObject(i));
                        if (blexResult != null) result.add(blexResult);
                        if (flag != 0) {
                            break;
                        }
                    }
                    if (flag == 0) {
                        return result;
                    }
                }

                LinkingDomainResult blexResult = parseResult(nameToDomainMap, (JSONObject) object);
                if (blexResult != null) result.add(blexResult);
            }

            return result;
        } catch (JSONException e) {
            throw new ParserBrokenException(e);
        }
    }

    private LinkingDomainResult parseResult(Map<String, UnicodeURL> nameToDomainMap, JSONObject item) throws JSONException {
        UnicodeURL url = nameToDomainMap.get(item.getString(strings[0]));
        if (url == null) return null;

        Date foundDate = new Date(item.getLong(strings[10]));
        int backlinksCount = item.getInt(strings[15]);
        int dofollowBacklinksCount = item.getInt(strings[11]);

        return new LinkingDomainResult(url, foundDate, dofollowBacklinksCount, backlinksCount);
    }

    private PageReaderContent requestPage(PageReader pageReader, UnicodeURL siteUrl, Collection<String> linkingDomainsNames, BlexMode blexMode) throws InterruptedException, IOException {
        UrlBuilder builder = UrlBuilder
            .url(baseUrl)
            .append(strings[6])
            .append(strings[3])
            .queryParam(strings[9], buildEncryptedRequest())
            .queryParam(strings[4], strings[16])
            .queryParam(strings[7], blexMode.getMode())
            .queryParam(strings[8], extractDomain(siteUrl.toUnicodeString()))
            .queryParam(strings[14], StringUtil.merge(linkingDomainsNames, Function.identity(), ","));

        UnicodeURL url = builder.buildUnicodeUrl();

        return pageReader.getContent(url);
    }

    private static String extractDomain(String url) {
        return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url));
    }

    private String buildEncryptedRequest() {
        String requestString = ServerRequest.createString(requestInfoFactory.createServerRequestInfo());
        try {
            return EncodeUtils.encodeStringAES(requestString, strings[2]);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private static final String[] strings;

    // Decodes the XOR-encoded string table; each chunk is preceded by its length.
    static {
        String[] decoded = new String[17];
        int count = 0;
        String data = "&\u001a^T\u0018 \u000fGAK^vg\u001aCX\u0016\u00065-\u0003\u001dXV\u00128$\u0012W\u0010\u0012\u000b\u0000}S\\\u000e9Je_\u000e6-x\"\u000e$\u0012]ZQ\n>\u000c\u0014^PQ\n*\u0006'\u000eGAM\u0010\u0007,\u0014^PQ\n*\u0003)\u000bZ\u0004%\u0014WT\u0004;\u0012GT\u0007:\u001eBD]\u0017-\n.\u0012ABL\"6=\u0015W\u0008,\u0014U^T\u00086?\u0007,\u0014^PQ\n*\u0008\n7vig1\u000b\u0004";
        int dataLength = "&\u001a^T\u0018 \u000fGAK^vg\u001aCX\u0016\u00065-\u0003\u001dXV\u00128$\u0012W\u0010\u0012\u000b\u0000}S\\\u000e9Je_\u000e6-x\"\u000e$\u0012]ZQ\n>\u000c\u0014^PQ\n*\u0006'\u000eGAM\u0010\u0007,\u0014^PQ\n*\u0003)\u000bZ\u0004%\u0014WT\u0004;\u0012GT\u0007:\u001eBD]\u0017-\n.\u0012ABL\"6=\u0015W\u0008,\u0014U^T\u00086?\u0007,\u0014^PQ\n*\u0008\n7vig1\u000b\u0004".length();
        char chunkLength = '\u0004';
        int position = -1;
        boolean lastSegment = false;
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0: key = 72; break;
                    case 1: key = 123; break;
                    case 2: key = 51; break;
                    case 3: key = 49; break;
                    case 4: key = 56; break;
                    case 5: key = 100; break;
                    default: key = 89; break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastSegment) {
                break;
            }
            data = "$\u0012]ZQ\n>\u000c\u0014^PQ\n\u0015!\u0008G\t*\u001aPZT\r7#\u0008\u0004\"\u0008\\_";
            dataLength = "$\u0012]ZQ\n>\u000c\u0014^PQ\n\u0015!\u0008G\t*\u001aPZT\r7#\u0008\u0004\"\u0008\\_".length();
            chunkLength = '\u0011';
            position = -1;
            lastSegment = true;
        }
        strings = decoded;
    }

}
