/*
 * Stand-in for the app's backend (app.example, shop.example, service.example, update.example,
 * share.example): an in-process HTTP server on 127.0.0.1:80 that computes each answer from the
 * shipped data file backend/data.json. stubs/hosts maps the host names to 127.0.0.1.
 */
package com.norbedex.qz1yuan.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    public static final int PAGE_SIZE = 10;
    private static HttpServer server;
    static JSONObject data;

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        data = JSON.parseObject(read(BackendServer.class.getResourceAsStream("/backend/data.json")));
        // "fill": a type's list is topped up to that many plain products (id: the type's initial and number; prices from the number)
        JSONObject fill = data.getJSONObject("fill");
        for (String type : fill.keySet()) {
            for (int i = products("type", type).size() + 1; i <= fill.getIntValue(type); i++) {
                JSONObject p = new JSONObject();
                p.put("num_iid", type.charAt(0) + String.valueOf(i));
                p.put("title", type + i);
                p.put("price", (5 + i % 20) + ".9");
                p.put("origin_price", (15 + i % 20) + ".9");
                p.put("type", type);
                data.getJSONArray("products").add(p);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        try {
            answer = Routes.answer(exchange.getRequestURI().getPath(), query);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = answer == null ? "{}".getBytes("UTF-8") : answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The list answer: page `page` of `items` (page size `size`), status 2 once past the last page; no page: all of them. */
    static JSONObject page(JSONArray items, Map<String, String> query, long updateTime) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = query.containsKey("page") ? Integer.parseInt(query.getOrDefault("size", String.valueOf(PAGE_SIZE))) : items.size();
        int from = (page - 1) * size;
        JSONObject answer = new JSONObject();
        answer.put("page", page);
        answer.put("updateTime", updateTime);
        JSONArray pageItems = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) pageItems.add(items.get(i));
        answer.put("status", pageItems.isEmpty() && page > 1 ? 2 : 1);
        answer.put("data", pageItems);
        return answer;
    }

    /** Products whose `field` equals `value` (all when value is null). */
    static JSONArray products(String field, String value) {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            if (value == null || value.equals(p.getString(field))) out.add(p);
        }
        return out;
    }

    static long updateTime(String type) {
        Long t = data.getJSONObject("updateTimes").getLong(type);
        return t == null ? -1 : t;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
