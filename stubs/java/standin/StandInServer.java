// Stand-in server for the services that can't be had here: the Blex API (backlink search and linking domains), Google
// Analytics' referral report and Google Search Console's pages and export. It answers from a data folder (a sample
// is stubs/data) and from each request. Run: StandInServer PORT DATA_FOLDER
package standin;

import com.calnobex.commons.util.StringURLUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {
    private final File data;

    private StandInServer(File data) {
        this.data = data;
    }

    public static HttpServer start(int port, File data) throws IOException {
        StandInServer stand = new StandInServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/backlinks", ex -> send(ex, 200, "application/json", stand.search(ex)));
        server.createContext("/results", ex -> send(ex, 200, "application/json", new JSONArray(stand.page(query(ex))).toString()));
        server.createContext("/api/linkingDomains", ex -> send(ex, 200, "application/json", stand.linkingDomains(query(ex))));
        // The referral report CSV for the view parameter is sent to any request with no sign-in,
        // whereas Google Analytics shows report data only to a signed-in account with access to
        // that view.
        server.createContext("/analytics", ex -> stand.sendFile(ex, "analytics/" + query(ex).get("view") + ".csv", "text/csv", false));
        // The website list comes from the sorted file names in the data folder's gsc folder, and
        // no sign-in is needed, whereas Search Console lists the properties that the signed-in
        // Google account can see.
        server.createContext("/search-console", ex -> send(ex, 200, "text/html", stand.websitesPage()));
        server.createContext("/search-console/links", ex -> send(ex, 200, "text/html", stand.linksPage(query(ex).get("resource_id"))));
        server.createContext("/search-console/links/export", ex -> {
            Map<String, String> q = query(ex);
            // The export needs only the token that token() computes from the website text and no
            // signed-in session, whereas Search Console gives a property's data only to a
            // signed-in account with access to it.
            if (token(q.get("resource_id")).equals(q.get("token"))) {
                stand.sendFile(ex, websiteFile(q.get("resource_id")), "text/csv", true);
            } else {
                send(ex, 403, "text/plain", "bad token");
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in server on http://localhost:" + args[0] + " reading " + args[1]);
    }

    private String search(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        JSONObject answer = new JSONObject();
        if (q.get("url") == null || !("exact".equals(q.get("mode")) || "domain".equals(q.get("mode")))) {
            return answer.put("status", "error").put("message", "url and mode (exact or domain) are needed").toString();
        }
        int next = Integer.parseInt(q.get("offset")) + Integer.parseInt(q.get("limit"));
        return answer.put("status", "OK").put("requestId", UUID.randomUUID().toString())
                .put("nextPage", next < backlinks(q).size() ? String.valueOf(next) : "")
                .put("resultUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/results?" + ex.getRequestURI().getRawQuery())
                .toString();
    }

    private List<JSONObject> page(Map<String, String> q) throws IOException {
        List<JSONObject> found = backlinks(q);
        int offset = Math.min(Integer.parseInt(q.get("offset")), found.size());
        return found.subList(offset, Math.min(offset + Integer.parseInt(q.get("limit")), found.size()));
    }

    // backlinks to the url (or its domain, by mode), no more than domainLimit from one linking domain
    private List<JSONObject> backlinks(Map<String, String> q) throws IOException {
        int domainLimit = q.containsKey("domainLimit") ? Integer.parseInt(q.get("domainLimit")) : Integer.MAX_VALUE;
        Map<String, Integer> fromDomain = new HashMap<>();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject backlink : allBacklinks()) {
            if (links(backlink, q.get("url"), q.get("mode"))
                    && fromDomain.merge(host(backlink.getString("url")), 1, Integer::sum) <= domainLimit) {
                found.add(backlink);
            }
        }
        return found;
    }

    private String linkingDomains(Map<String, String> q) throws IOException {
        JSONArray items = new JSONArray();
        for (String domain : q.get("linkingDomainList").split(",")) {
            int count = 0;
            int dofollow = 0;
            long firstFound = Long.MAX_VALUE;
            for (JSONObject backlink : allBacklinks()) {
                if (links(backlink, q.get("site"), q.get("mode")) && host(backlink.getString("url")).equals(domain)) {
                    count++;
                    dofollow += backlink.getBoolean("nofollow") ? 0 : 1;
                    firstFound = Math.min(firstFound, backlink.getLong("found"));
                }
            }
            if (count > 0) {
                items.put(new JSONObject().put("name", domain).put("backlinks", count).put("dofollow", dofollow).put("firstFound", firstFound));
            }
        }
        JSONObject answer = new JSONObject();
        return (items.length() == 0 ? answer : answer.put("domains", items.length() == 1 ? items.get(0) : items)).toString();
    }

    private List<JSONObject> allBacklinks() throws IOException {
        List<JSONObject> backlinks = new ArrayList<>();
        new JSONArray(read("blex.json")).forEach(backlink -> backlinks.add((JSONObject) backlink));
        return backlinks;
    }

    private static boolean links(JSONObject backlink, String site, String mode) {
        String target = normalize(backlink.getString("target"));
        return "exact".equals(mode) ? target.equals(normalize(site)) : host(target).equals(host(site));
    }

    private static String normalize(String url) {
        return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url));
    }

    private static String host(String url) {
        return normalize(url).replaceFirst("/.*", "");
    }

    private String websitesPage() {
        StringBuilder page = new StringBuilder("<html><body>");
        String[] files = new File(data, "gsc").list();
        Arrays.sort(files);
        for (String file : files) {
            page.append("<a class=\"website\">https://").append(file.replaceFirst("\\.csv$", "")).append("/</a>");
        }
        return page.append("</body></html>").toString();
    }

    private String linksPage(String website) {
        if (website == null || !new File(data, websiteFile(website)).isFile()) {
            return websitesPage();
        }
        return "<html><body data-website=\"" + website + "\"><script id=\"gsc-data\" type=\"application/json\">"
                + new JSONObject().put("xsrfToken", token(website)) + "</script></body></html>";
    }

    private static String websiteFile(String website) {
        return "gsc/" + host(website) + ".csv";
    }

    private static String token(String website) {
        return Integer.toHexString(("stand-in " + website).hashCode());
    }

    private void sendFile(HttpExchange ex, String name, String type, boolean download) throws IOException {
        if (!new File(data, name).isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        if (download) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + new File(name).getName() + "\"");
        }
        send(ex, 200, type, read(name));
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
