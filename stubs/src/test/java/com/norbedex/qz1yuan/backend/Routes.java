/*
 * Part of the backend stand-in (see BackendServer): one answer per path the app requests,
 * computed from the shipped data. Returns null for an unknown path (answered 404).
 */
package com.norbedex.qz1yuan.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class Routes {

    static Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/yyttq/index/get_list/": {
                String type = q.get("type");
                JSONObject answer = BackendServer.page(BackendServer.products("type", type), q, BackendServer.updateTime(type));
                JSONArray slides = new JSONArray();
                for (Object p : BackendServer.products("type", type)) {
                    if (((JSONObject) p).getIntValue("slide") == 1) slides.add(p);
                }
                answer.put("slides", slides);
                return answer;
            }
            case "/yyttq/category_index/index2/": {
                JSONObject answer = new JSONObject();
                answer.put("status", 1);
                answer.put("data", BackendServer.data.getJSONArray("categories"));
                return answer;
            }
            case "/app/check/check_new/": {
                JSONObject answer = new JSONObject(BackendServer.data.getJSONObject("updateTimes"));
                answer.put("status", 1);
                return answer;
            }
            case "/yyttq/hot/get_hot/":
            case "/yyttq/coupon/get_list/":
            case "/yyttq/new/get_list/": {
                String type = path.split("/")[2];
                return BackendServer.page(BackendServer.products("type", type), q, BackendServer.updateTime(type));
            }
            case "/yyttq/brand/index": {
                // the brand page: plain HTML linking each banner product's item page
                StringBuilder html = new StringBuilder("<html><body><h1>品牌特卖</h1>");
                for (Object o : BackendServer.products("slide", "1")) {
                    JSONObject p = (JSONObject) o;
                    html.append(String.format("<p><a href=\"https://item.taobao.com/item.htm?id=%s\">%s ¥%s</a></p>",
                            p.getString("num_iid"), p.getString("title"), p.getString("price")));
                }
                return html.append("</body></html>").toString();
            }
            case "/yyttq/topic/get/":
                return topic(q.get("id"));
            case "/yyttq/category_index/get/": {
                JSONArray items = new JSONArray();
                for (Object p : BackendServer.products("cid", q.get("cid"))) {
                    if (((JSONObject) p).getString("type").equals(q.get("type"))) items.add(p);
                }
                return BackendServer.page(items, q, BackendServer.updateTime(q.get("type")));
            }
            case "/yyttq/check/check_new_version/":
            case "/check/check_new_version/":
            case "/v2/api/check_update/":
                return version(q);
            case "/v2/api/get_update_time/": {
                JSONObject answer = new JSONObject(BackendServer.data.getJSONObject("updateTimes"));
                answer.put("ok", 1);
                return answer;
            }
            case "/v2/api/get_product_list/":
                return sections(q.get("type"));
            case "/v2/hot/get_hot/":
                return sections("hot");
            case "/v2/api/get_product_by_category/": {
                // category is a top-level category name; 全部 (all) or none: every product
                String cid = null, name = q.getOrDefault("category", "全部");
                for (Object c : BackendServer.data.getJSONArray("categories")) {
                    if (name.equals(((JSONObject) c).getString("name"))) cid = ((JSONObject) c).getString("cid");
                }
                if (cid == null && !name.equals("全部")) cid = "none";
                JSONObject answer = BackendServer.page(BackendServer.products("cid", cid), q, -1);
                answer.put("ok", answer.getJSONArray("data").isEmpty() ? 0 : 1);
                return answer;
            }
            default:
                return null;
        }
    }

    /** The day's products of a type, in sections by top-level category (ok 1, update_time). */
    static JSONObject sections(String type) {
        JSONArray sections = new JSONArray();
        for (Object c : BackendServer.data.getJSONArray("categories")) {
            JSONObject section = new JSONObject();
            section.put("title", ((JSONObject) c).getString("name"));
            JSONArray items = new JSONArray();
            for (Object p : BackendServer.products("type", type)) {
                if (((JSONObject) c).getString("cid").equals(((JSONObject) p).getString("cid"))) items.add(p);
            }
            section.put("items", items);
            if (!items.isEmpty()) sections.add(section);
        }
        JSONObject answer = new JSONObject();
        answer.put("ok", 1);
        answer.put("update_time", BackendServer.updateTime(type));
        answer.put("data", sections);
        return answer;
    }

    /** A topic: title, header image and its products in the topic's order; null for an unknown id. */
    static JSONObject topic(String id) {
        for (Object o : BackendServer.data.getJSONArray("topics")) {
            JSONObject topic = (JSONObject) o;
            if (!topic.getString("id").equals(id)) continue;
            JSONArray products = new JSONArray();
            for (Object iid : topic.getJSONArray("items")) products.addAll(BackendServer.products("num_iid", (String) iid));
            JSONObject answer = new JSONObject();
            answer.put("status", 1);
            answer.put("title", topic.getString("title"));
            answer.put("img", topic.getString("img"));
            answer.put("data", products);
            return answer;
        }
        return null;
    }

    /** flag is true when the data holds a newer version than the `ver` the request carries. */
    static JSONObject version(Map<String, String> q) {
        JSONObject version = BackendServer.data.getJSONObject("version");
        JSONObject answer = new JSONObject(version);
        answer.put("status", 1);
        answer.put("flag", compare(version.getString("cur_ver"), q.getOrDefault("ver", "0")) > 0);
        return answer;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
