// Stand-in for the app's backend: the marketing material and content endpoints.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class MarketingApi {
    private MarketingApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.routes.put("marketing/type", r -> {
            r.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", state.list("marketingBanners"));
            data.put("typeList", state.list("marketingTypes"));
            return data;
        });
        // The materials of one type, newest first; type 1 carries a QR link inviting to the user, type 2 its goods.
        server.routes.put("marketing/list", r -> {
            State.User user = r.user();
            int typeId = r.num("typeId", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.list("materials")) {
                if (e.getAsJsonObject().get("typeId").getAsInt() == typeId) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing((JsonObject material) -> material.get("time").getAsString()).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject material : found) {
                JsonObject item = material.deepCopy();
                String id = item.get("marketingId").getAsString();
                if (item.get("type").getAsInt() == 1) {
                    item.addProperty("marketingQrCodeUrl", "h5/material/" + id + "?inviterPhone=" + user.phone);
                }
                if (item.has("goodsId")) {
                    item.add("shareInfo", shareInfo(state, item.remove("goodsId").getAsString()));
                }
                if (item.has("videoUrl")) {
                    item.addProperty("videoUrl", server.base() + item.get("videoUrl").getAsString());
                }
                list.add(item);
            }
            Map<String, Object> page = r.page(list);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPage", page.get("totalPage"));
            data.put("marketingList", page.get("list"));
            return data;
        });
        server.routes.put("marketing/shareRecord", r -> {
            r.user();
            JsonObject material = material(state, r.need("marketingId", "素材不存在"));
            material.addProperty("shareNum", material.get("shareNum").getAsLong() + 1);
            return null;
        });
        server.routes.put("news/sort", r -> one("newsSort", state.list("newsSorts")));
        server.routes.put("news/list", r -> r.page(articles(state, "news", r.num("sortId", 0), false)));
        // Sort 0 is the learning centre's home: every article, and on the first page its banners.
        server.routes.put("learning/list", r -> {
            int sortId = r.num("sortId", 0);
            List<JsonObject> banner = new ArrayList<>();
            List<JsonObject> subBanner = new ArrayList<>();
            if (sortId == 0 && r.num("currPage", 1) <= 1) {
                for (JsonElement e : state.list("learningBanners")) {
                    JsonObject item = e.getAsJsonObject();
                    (item.has("sub") && item.get("sub").getAsBoolean() ? subBanner : banner).add(item);
                }
            }
            Map<String, Object> page = r.page(articles(state, "learning", sortId, sortId == 0));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("totalPage", page.get("totalPage"));
            list.put("row", page.get("list"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", banner);
            data.put("subBanner", subBanner);
            data.put("list", list);
            return data;
        });
    }

    /** The bytes of a video a material names ("file/<name>"), made from its name; null for any other name. */
    static byte[] file(BackendServer server, String name) {
        synchronized (server) {
            boolean named = false;
            for (JsonElement e : server.state.list("materials")) {
                JsonObject material = e.getAsJsonObject();
                named |= material.has("videoUrl") && material.get("videoUrl").getAsString().equals("file/" + name);
            }
            if (!named) {
                return null;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
        out.write(ftyp, 0, ftyp.length);
        byte[] payload = new byte[4096];
        new Random(name.hashCode()).nextBytes(payload);
        int size = payload.length + 8;
        out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size}, 0, 4);
        out.write("free".getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static JsonObject material(State state, String marketingId) {
        for (JsonElement e : state.list("materials")) {
            if (e.getAsJsonObject().get("marketingId").getAsString().equals(marketingId)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1001, "素材不存在");
    }

    /** The share card of a goods material: the goods' title, kind, prices and page. */
    private static JsonObject shareInfo(State state, String goodsId) {
        for (JsonElement e : state.list("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.get("goodsId").getAsString().equals(goodsId)) {
                JsonObject full = state.goods(goods);
                JsonObject info = new JsonObject();
                info.addProperty("shareUrl", full.get("detailUrl").getAsString());
                info.addProperty("goodsTitle", full.get("goodsName").getAsString());
                info.addProperty("goodsTypeStr", full.has("goodsTypeStr") ? full.get("goodsTypeStr").getAsString() : "");
                info.addProperty("price", full.get("price").getAsString());
                info.addProperty("originalPrice", full.get("originalPrice").getAsString());
                return info;
            }
        }
        return null;
    }

    /** The articles of a kind in a category (all of the kind with all), each with its page as detailUrl by default. */
    private static List<JsonObject> articles(State state, String kind, int sortId, boolean all) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (article.get("kind").getAsString().equals(kind) && (all || article.get("sortId").getAsInt() == sortId)) {
                JsonObject item = article.deepCopy();
                if (!item.has("detailUrl")) {
                    item.addProperty("detailUrl", "h5/" + kind + "/" + item.get("articleId").getAsString());
                }
                list.add(item);
            }
        }
        return list;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }
}
