package com.calnobex.backlinks.impl.blex;

import com.calnobex.commons.io.pagereader.api.PageReader;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for Blex requestors; parses the response status on construction.
 * Create a new instance for each request.
 */
public abstract class AbstractBlexRequestor {

    public static int controlFlag;

    private String status;
    private boolean nextPage;
    private String requestId;
    private String requestUrl;

    protected AbstractBlexRequestor(String resultString) throws JSONException, IOException {
        parseResponse(resultString);
    }

    private void parseResponse(String resultString) throws JSONException, IOException {

        JSONObject obj = new JSONObject(resultString);

        status = obj.getString(table[4]);
        if (table[3].equals(status)) {
            throw new IOException(obj.getString(table[6]));
        }

        nextPage = obj.getString(table[2]).equals("");

        requestId = obj.getString(table[5]);
        requestUrl = obj.getString(table[1]);
    }

    /**
     * Requests the results with the given page reader
     *
     * @return list with {@link BlexRequestResult}
     */
    public abstract List<BlexRequestResult> request(PageReader pageReader)
            throws IOException, InterruptedException;

    public boolean isOkStatus() {
        return status.equalsIgnoreCase(table[0]);
    }

    public boolean hasNext() {
        return nextPage;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    private static final String[] table;

    // decodes the string table used by this class
    static {
        String[] strings = new String[7];
        int count = 0;
        String encoded = "N@";
        int encodedLength = "N@"
                .length();
        char segmentLength = '\u0002';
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
                                    encoded = "snw<#F/sg\u0008on|=\u001fS\u001dd\u0005dyv&=\u0006r\u007fe=:A\tsnu<*A\u000eHo\u0007lnw:.U\u001f";
                                    encodedLength = "snw<#F/sg\u0008on|=\u001fS\u001dd\u0005dyv&=\u0006r\u007fe=:A\tsnu<*A\u000eHo\u0007lnw:.U\u001f".length();
                                    segmentLength = '\t';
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
                                key = 1;
                                break;
                            case 1:
                                key = 11;
                                break;
                            case 2:
                                key = 4;
                                break;
                            case 3:
                                key = 73;
                                break;
                            case 4:
                                key = 79;
                                break;
                            case 5:
                                key = 50;
                                break;
                            default:
                                key = 122;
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
