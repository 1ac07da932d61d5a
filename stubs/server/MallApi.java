// Stand-in for the app's backend: the mall and search endpoints.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MallApi {
    private MallApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        // The categories of one mall, one tab each.
        server.routes.put("mall/sort", r -> {
            int mallId = r.num("mallId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : state.list("categories")) {
                if (e.getAsJsonObject().get("mallId").getAsInt() == mallId) {
                    list.add(e.getAsJsonObject());
                }
            }
            return one("list", list);
        });
        // One page of a category's goods; the first page also carries its banners.
        server.routes.put("mall/goodsList", r -> {
            int mallId = r.num("mallId", 0);
            int sortId = r.num("sortId", 0);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : state.list("goods")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("mallId").getAsInt() == mallId
                        && (sortId == 0 || item.get("sortId").getAsInt() == sortId)) {
                    goods.add(state.goods(item));
                }
            }
            List<JsonObject> banner = new ArrayList<>();
            JsonObject subBanner = null;
            if (r.num("currPage", 1) <= 1) {
                for (JsonElement e : state.list("mallBanners")) {
                    JsonObject candidate = e.getAsJsonObject();
                    if (candidate.get("mallId").getAsInt() != mallId || candidate.get("sortId").getAsInt() != sortId) {
                        continue;
                    }
                    if (!candidate.has("sub") || !candidate.get("sub").getAsBoolean()) {
                        banner.add(candidate);
                    } else if (subBanner == null) {
                        subBanner = candidate;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", banner);
            data.put("subBanner", subBanner);
            data.put("goodsList", r.page(goods));
            return data;
        });
        // The most searched keywords, from the counts GET_SEARCH_RESULT keeps.
        server.routes.put("search/hotKeyword", r -> {
            List<Map.Entry<String, JsonElement>> counts = new ArrayList<>(counts(state).entrySet());
            counts.sort(Comparator.comparingInt((Map.Entry<String, JsonElement> e) -> e.getValue().getAsInt()).reversed());
            List<String> hot = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : counts.subList(0, Math.min(10, counts.size()))) {
                hot.add(e.getKey());
            }
            return one("hotKeywords", hot);
        });
        // Goods whose name holds every word of the keyword; type 1 overall, 2 price, 3 sales; sort 1 up, 2 down.
        server.routes.put("search/goods", r -> {
            String keyword = r.get("keyword");
            int type = r.num("type", 1);
            List<JsonObject> found = new ArrayList<>();
            if (!keyword.isEmpty()) {
                if (r.num("currPage", 1) <= 1) {
                    JsonObject counts = counts(state);
                    counts.addProperty(keyword, counts.has(keyword) ? counts.get(keyword).getAsInt() + 1 : 1);
                }
                String[] words = keyword.toLowerCase(Locale.ROOT).split("\\s+");
                for (JsonElement e : state.list("goods")) {
                    String name = e.getAsJsonObject().get("goodsName").getAsString().toLowerCase(Locale.ROOT);
                    boolean all = true;
                    for (String word : words) {
                        all &= name.contains(word);
                    }
                    if (all) {
                        found.add(e.getAsJsonObject());
                    }
                }
            }
            if (type == 2 || type == 3) {
                Comparator<JsonObject> by = type == 2
                        ? Comparator.comparing((JsonObject goods) -> new BigDecimal(goods.get("price").getAsString()))
                        : Comparator.comparingInt((JsonObject goods) -> goods.get("saleNum").getAsInt());
                found.sort(r.num("sort", 1) == 2 ? by.reversed() : by);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject goods : found) {
                JsonObject full = state.goods(goods);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("goodsId", full.get("goodsId").getAsString());
                item.put("goodsName", full.get("goodsName").getAsString());
                item.put("imgUrl", full.get("imgUrl").getAsString());
                item.put("price", full.get("price").getAsString());
                item.put("originalPrice", full.get("originalPrice").getAsString());
                item.put("isTraffic", full.get("goodsType").getAsInt() == 2 ? 1 : 0);
                item.put("detailUrl", full.get("detailUrl").getAsString());
                list.add(item);
            }
            return r.page(list);
        });
    }

    /** keyword → times searched (first pages only), kept in the state. */
    private static JsonObject counts(State state) {
        if (!state.data.has("searchCounts")) {
            state.data.add("searchCounts", new JsonObject());
        }
        return state.data.getAsJsonObject("searchCounts");
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }
}
