/*
 * Turns one Blex answer into BlexRequestResult objects. The constructor hands the raw result
 * string to AbstractBlexRequestor; the Blex tests show that it throws IOException with the
 * server's message when that string is an error answer. request then loads the JSON array at the
 * base class's request URL through the caller's PageReader and maps each element in array order.
 */
package com.calnobex.backlinks.impl.blex;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.ParserBrokenException;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the results of one Blex request from its results URL.
 */
public class BlexRequestorImpl extends AbstractBlexRequestor {

    public BlexRequestorImpl(String resultString) throws JSONException, IOException {
        super(resultString);
    }

    @Override
    public List<BlexRequestResult> request(PageReader pageReader) throws IOException, InterruptedException {
        // The page must be a JSON array; any JSONException while parsing or mapping it is rethrown
        // as ParserBrokenException.
        String page = pageReader.getContent(new UnicodeURL(getRequestUrl())).createPage();
        try {
            JSONArray items = new JSONArray(page);
            List<BlexRequestResult> results = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // An item with an image key is an image link. The boolean imageUrl == null passed
                // below is true exactly when that key is absent.
                UnicodeURL imageUrl = item.has("image") ? new UnicodeURL(item.getString("image")) : null;
                // url, target, found, checked, nofollow, ip, external and internal are required:
                // the get methods throw JSONException when a key is missing, failing the whole
                // page. anchor and title fall back to null. found and checked are epoch
                // milliseconds given to Date.
                results.add(new BlexRequestResult(new UnicodeURL(item.getString("url")),
                        new UnicodeURL(item.getString("target")),
                        item.optString("anchor", null),
                        imageUrl,
                        item.optString("title", null),
                        new Date(item.getLong("found")),
                        new Date(item.getLong("checked")),
                        imageUrl == null,
                        item.getBoolean("nofollow"),
                        new IP(item.getString("ip")),
                        item.getInt("external"),
                        item.getInt("internal")));
            }
            return results;
        } catch (JSONException e) {
            throw new ParserBrokenException(e);
        }
    }
}
