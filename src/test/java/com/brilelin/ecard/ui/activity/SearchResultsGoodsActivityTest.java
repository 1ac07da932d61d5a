/*
 * Checks SearchResultsGoodsActivity against the in-process backend: paging by 20, the three sort
 * options, the empty state with retry, switching between list and grid, and retrying a failed
 * page. Tests add their own 测试袜 goods, copied from the first seeded goods, to the server's goods
 * list, and removeAdded deletes them after each test. The helpers read the adapter of the results
 * list, and sortBy taps a sort option, then waits until a given goods name comes first.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.ui.adapter.SearchResultsGoodsAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsGoodsActivityTest {
    private final BackendServer server = ServerSupport.server();
    private final List<JsonObject> added = new ArrayList<>();

    /** Goods 测试袜1..n: price (7i mod 23)+1, sales 3(i+5) mod 23; number 2 is paid in traffic tickets. */
    private void addSocks(int n) {
        for (int i = 1; i <= n; i++) {
            JsonObject item = server.state.list("goods").get(0).getAsJsonObject().deepCopy();
            item.addProperty("goodsId", 9000 + i);
            item.addProperty("mallId", 9);
            // goodsType 2 marks the ticket-paid goods, which show the voucher mark in the grid.
            item.addProperty("goodsType", i == 2 ? 2 : 1);
            item.addProperty("goodsName", "测试袜" + i);
            // For i = 2 the price is 14 mod 23 + 1 = 15, the 15.00 checked on the grid. i = 13
            // gives the top price of 23, and i = 23 the lowest, 1.
            item.addProperty("price", (i * 7 % 23 + 1) + ".00");
            // Sales peak at 22 for i = 10, since 3 × 15 = 45 and 45 mod 23 = 22. They reach 0 for
            // i = 18, since 3 × 23 = 69. These values fix the sort results expected below.
            item.addProperty("saleNum", 3 * (i + 5) % 23);
            added.add(item);
            server.state.list("goods").add(item);
        }
    }

    @After
    public void removeAdded() {
        added.forEach(server.state.list("goods")::remove);
    }

    private static SearchResultsGoodsActivity open(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsGoodsActivity.class)
                .putExtra("search_word", word);
        return Robolectric.buildActivity(SearchResultsGoodsActivity.class, intent).setup().get();
    }

    private static SearchResultsGoodsAdapter adapter(SearchResultsGoodsActivity results) {
        return (SearchResultsGoodsAdapter) ((RecyclerView) results.findViewById(R.id.rc_search_results)).getAdapter();
    }

    private static String first(SearchResultsGoodsActivity results) {
        return adapter(results).getData().get(0).getGoodsName();
    }

    private static void sortBy(SearchResultsGoodsActivity results, int id, String expectFirst) {
        results.findViewById(id).performClick();
        // Waiting on the first name, not only on a non-empty list, gets past the stale data of the
        // previous order.
        ServerSupport.await(() -> !adapter(results).getData().isEmpty() && first(results).equals(expectFirst));
    }

    @Test
    public void resultsAreSortedAndPaged() {
        addSocks(23);
        SearchResultsGoodsActivity results = open("测试袜");
        // 23 matches give a first page of 20 in default order, and scrolling to row 19 loads the
        // other 3.
        ServerSupport.await(() -> adapter(results).getData().size() == 20);
        assertEquals("测试袜1", first(results));
        RecyclerView list = results.findViewById(R.id.rc_search_results);
        list.scrollToPosition(19);
        ServerSupport.await(() -> adapter(results).getData().size() == 23);

        // The first sales tap sorts highest first (测试袜10, 22 sold) and the second lowest first
        // (测试袜18, 0 sold). Price starts lowest first (测试袜23 at 1.00), then highest (测试袜13 at
        // 23.00).
        sortBy(results, R.id.ll_sort_sales_volume, "测试袜10");
        sortBy(results, R.id.ll_sort_sales_volume, "测试袜18");
        sortBy(results, R.id.ll_sort_price, "测试袜23");
        sortBy(results, R.id.ll_sort_price, "测试袜13");
        sortBy(results, R.id.ll_sort_synthesise, "测试袜1");
        // A new sort reloads from page one, so only 20 rows remain.
        assertEquals(20, adapter(results).getData().size());
    }

    @Test
    public void emptyResultRetriesAndListTogglesToGridAndOpensDetail() {
        SearchResultsGoodsActivity results = open("测试袜");
        RecyclerView list = results.findViewById(R.id.rc_search_results);
        ServerSupport.await(() -> list.findViewById(R.id.tv_empty) != null);
        assertEquals("没有找到相关商品", text(list, R.id.tv_empty));
        results.findViewById(R.id.iv_view).performClick();
        // With no results the toggle leaves the plain linear layout in place.
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager
                && !(list.getLayoutManager() instanceof GridLayoutManager));

        // Tapping the empty view's container repeats the search, which now finds the two added
        // goods.
        addSocks(2);
        ((View) list.findViewById(R.id.tv_empty).getParent()).performClick();
        ServerSupport.await(() -> adapter(results).getData().size() == 2);
        click(results, R.id.iv_view);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Child 1 is 测试袜2, the ticket-paid goods.
        View traffic = list.getChildAt(1);
        assertEquals(View.VISIBLE, traffic.findViewById(R.id.tv_voucher).getVisibility());
        assertEquals("15.00", text(traffic, R.id.tv_price));
        traffic.performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The detail url ends with the goods id, 9000 + 2.
        assertEquals(server.base() + "h5/goods/9002", web.getStringExtra("url"));
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        addSocks(23);
        // The real handler is kept so the finally block restores it even if an assertion fails,
        // leaving the route working for later tests.
        BackendServer.Handler goods = server.routes.get("search/goods");
        try {
            SearchResultsGoodsActivity results = open("测试袜");
            ServerSupport.await(() -> adapter(results).getData().size() == 20);
            server.routes.put("search/goods", r -> {
                throw new BackendServer.Fail(500, "服务器错误");
            });
            ((RecyclerView) results.findViewById(R.id.rc_search_results)).scrollToPosition(19);
            ServerSupport.await(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
            server.routes.put("search/goods", goods);
            // The load-more callback is called directly to ask for page 2 again once the route
            // works; that page adds the last 3 goods.
            results.onLoadMoreRequested();
            ServerSupport.await(() -> adapter(results).getData().size() == 23);
        } finally {
            server.routes.put("search/goods", goods);
        }
    }
}
