// Stands in for the app's REST content server behind Api: serves motivations, tips, search and news from content-server.json on loopback, and takes tips users send.
package net.syveno.flamy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/** The content server on a free loopback port; start() points the "api.url" setting Api reads at it. */
public final class ContentServer {

    private static final int PAGE_SIZE = 5;
    private static HttpServer server;
    private static JsonObject data;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try (InputStreamReader in = new InputStreamReader(
                ContentServer.class.getResourceAsStream("/content-server.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", ContentServer::answer);
        server.start();
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/", 2);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonArray motivations = data.getAsJsonArray("motivations");
        JsonArray tips = data.getAsJsonArray("tips");
        JsonArray news = data.getAsJsonArray("news");
        JsonArray all = new JsonArray();
        all.addAll(motivations);
        all.addAll(tips);
        String tier = query.getOrDefault("tier", "free");
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        String slug = path.length == 2 ? path[1] : null;
        JsonElement body = null;
        if (path[0].equals("motivations") && slug != null) {
            body = bySlug(all, slug);
        } else if (path[0].equals("news") && slug != null) {
            body = bySlug(news, slug);
        } else if (path[0].equals("motivations")) {
            int min = Integer.parseInt(query.getOrDefault("min", "1"));
            int max = Integer.parseInt(query.getOrDefault("max", "6"));
            body = page(filter(motivations, m -> inTier(m, tier)
                    && m.get("addictedLevelMin").getAsInt() <= max && m.get("addictedLevelMax").getAsInt() >= min),
                    Integer.parseInt(query.getOrDefault("page", "1")));
        } else if (path[0].equals("tips") && exchange.getRequestMethod().equals("POST")) {
            body = submit(exchange);
        } else if (path[0].equals("tips")) {
            JsonPrimitive tag = new JsonPrimitive(query.getOrDefault("tag", ""));
            body = filter(tips, m -> inTier(m, tier) && m.getAsJsonArray("tags").contains(tag));
        } else if (path[0].equals("search")) {
            body = filter(all, m -> (text(m.get("title")) + text(m.get("content"))).contains(q));
        } else if (path[0].equals("news")) {
            body = page(news, Integer.parseInt(query.getOrDefault("page", "1")));
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps a tip a user sent with the submissions, which are not served until reviewed. */
    private static synchronized JsonObject submit(HttpExchange exchange) throws IOException {
        JsonObject tip;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            tip = new JsonParser().parse(in).getAsJsonObject();
        }
        if (!data.has("submissions")) data.add("submissions", new JsonArray());
        data.getAsJsonArray("submissions").add(tip);
        return tip;
    }

    /** A free answer holds free entries only; a pro answer holds all. */
    private static boolean inTier(JsonObject entry, String tier) {
        return tier.equals("pro") || entry.get("tier").getAsString().equals("free");
    }

    private static JsonObject bySlug(JsonArray entries, String slug) {
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get("slug").getAsString().equals(slug)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray filter(JsonArray entries, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            if (keep.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    /** All translations of a text, lower case, for the search. */
    private static String text(JsonElement translation) {
        StringBuilder out = new StringBuilder();
        if (translation != null) {
            for (Map.Entry<String, JsonElement> e : translation.getAsJsonObject().entrySet()) {
                out.append(e.getValue().getAsString().toLowerCase(Locale.ROOT)).append('\n');
            }
        }
        return out.toString();
    }

    /** One page of entries with the paging counters of a PagedResponse. */
    private static JsonObject page(JsonArray entries, int page) {
        int total = entries.size();
        int totalPages = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray results = new JsonArray();
        JsonArray pages = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(total, page * PAGE_SIZE); i++) results.add(entries.get(i));
        for (int p = 1; p <= totalPages; p++) pages.add(p);
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("total", total);
        out.addProperty("currentPage", page);
        out.addProperty("totalPages", totalPages);
        out.add("pages", pages);
        out.addProperty("first", results.size() == 0 ? 0 : (page - 1) * PAGE_SIZE + 1);
        out.addProperty("last", (page - 1) * PAGE_SIZE + results.size());
        return out;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }
}
