// Stand-in for the app's backend: one /api request as its handlers see it.
package server;

import com.sun.net.httpserver.Headers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String path;
    /** Form fields of the body and the query string, URL-decoded. */
    public final Map<String, String> params;
    public final byte[] body;
    public final Headers headers;
    /** The answer's msg; a handler may change it. */
    public String msg = "操作成功";
    /** The answer's code when the handler returns; a handler may change it (e.g. 998 with data). */
    public int code = 1;
    private final BackendServer server;

    Req(BackendServer server, String path, Map<String, String> params, byte[] body, Headers headers) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.body = body;
        this.headers = headers;
    }

    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    /** The field's value, or a 1001 failure with msg when it is empty. */
    public String need(String key, String msg) {
        String value = get(key);
        if (value.isEmpty()) {
            throw new BackendServer.Fail(1001, msg);
        }
        return value;
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String token() {
        return get("loginToken");
    }

    /** The user of loginToken, or null when it is missing, unknown or no longer valid. */
    public State.User userOrNull() {
        return server.state.byToken(token());
    }

    public State.User user() {
        State.User user = userOrNull();
        if (user == null) {
            throw new BackendServer.Fail(999, "请先登录");
        }
        return user;
    }

    /** One page of all by currPage (from 1) and pageSize (default 20). */
    public Map<String, Object> page(List<?> all) {
        int size = Math.max(1, num("pageSize", 20));
        int curr = Math.max(1, num("currPage", 1));
        int from = Math.min(all.size(), (curr - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("currPage", curr);
        page.put("pageSize", size);
        page.put("totalCount", all.size());
        page.put("totalPage", (all.size() + size - 1) / size);
        page.put("list", all.subList(from, Math.min(all.size(), from + size)));
        return page;
    }
}
