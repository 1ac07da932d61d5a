/*
 * Drives the mall screens reached through sign-mark jumps against the in-process backend, and
 * checks their tabs, banner header, goods lists, paging and retries. Each test opens a screen with
 * open, which builds it from the intent the jump fired and waits until the pager has an adapter.
 * The tabs, page and goods helpers then read views from that screen. Tests that add categories or
 * goods to the shared server state record them in added, and removeAdded takes them out after each
 * test so later tests see only the seeded data.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.offline;
import static com.brilelin.ecard.AccountSupport.online;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.data.entity.IndexEntity;
import com.brilelin.ecard.ui.adapter.HomeGoodsListAdapter;
import com.brilelin.ecard.ui.fragment.MallGoodsFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MallShopHomeActivityTest {
    private final BackendServer server = ServerSupport.server();
    /**
     * Holds both category and goods objects, so the cleanup tries each one against both server
     * lists.
     */
    private final List<JsonElement> added = new ArrayList<>();

    @After
    public void removeAdded() {
        for (JsonElement e : added) {
            server.state.list("categories").remove(e);
            server.state.list("goods").remove(e);
        }
    }

    /** Opens the mall a sign id leads to and waits for its tabs. */
    private static MallShopHomeActivity open(int signId, String title, Class<? extends MallShopHomeActivity> screen) {
        // The jump only fires an intent. started() picks it up, the check fixes which screen class
        // the sign id maps to, and the screen is then built from that same intent.
        SignMarkJumpHelper.jump2SignMark(signId, 0, "", title);
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        MallShopHomeActivity mall = Robolectric.buildActivity(screen, intent).setup().get();
        // The adapter is set asynchronously, so reading tabs or pages before this point could find
        // an empty pager.
        ServerSupport.await(() -> ((ViewPager) mall.findViewById(R.id.viewPager)).getAdapter() != null);
        return mall;
    }

    private static ViewGroup tabs(MallShopHomeActivity mall) {
        // The tab layout's first child is the strip holding one view per tab, so child i of the
        // result is tab i.
        return (ViewGroup) ((ViewGroup) mall.findViewById(R.id.tabLayout)).getChildAt(0);
    }

    private static String titles(MallShopHomeActivity mall) {
        List<CharSequence> out = new ArrayList<>();
        for (int i = 0; i < tabs(mall).getChildCount(); i++) {
            out.add(((TextView) tabs(mall).getChildAt(i)).getText());
        }
        return out.toString();
    }

    private static RecyclerView page(MallShopHomeActivity mall, int i) {
        ViewPager pager = mall.findViewById(R.id.viewPager);
        // Reads the list of page i through the pager's adapter. The page must already have a view,
        // so callers select its tab or wait first.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> goods(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (IndexEntity.ListBean item : ((HomeGoodsListAdapter) list.getAdapter()).getData()) {
            out.add(item.getGoodsName());
        }
        return out;
    }

    /** A page asks for its goods 20 ms after it is shown: let that time pass, then wait for the answer. */
    private static RecyclerView awaitGoods(MallShopHomeActivity mall, int page, int count) {
        idle(20);
        // Both checks are needed: the adapter is absent until the page has bound its list, and the
        // count tells a first page of 20 apart from the full list after a later page.
        ServerSupport.await(() -> page(mall, page).getAdapter() != null && goods(page(mall, page)).size() == count);
        return page(mall, page);
    }

    @Test
    public void shopShowsATabPerCategoryWithBannersAndGoods() {
        MallShopHomeActivity mall = open(SignMarkJumpHelper.MALL_SHOP, "", MallShopHomeActivity.class);
        // The title was passed empty, so this header text is set by the screen itself for the shop
        // mall.
        assertEquals("消费赠送", text(mall, R.id.tv_title));
        assertEquals("[生活日用, 食品饮料]", titles(mall));
        RecyclerView first = awaitGoods(mall, 0, 3);
        assertEquals("[保温杯 500ml, 纯棉毛巾三条装, 家用收纳箱]", goods(first).toString());
        // Only the first category's list carries the 精选 header; the second page is checked below
        // to have none.
        assertEquals("精选", text(first, R.id.tv_title));

        tabs(mall).getChildAt(1).performClick();
        RecyclerView second = awaitGoods(mall, 1, 2);
        assertEquals("[坚果礼盒, 有机绿茶 250g]", goods(second).toString());
        assertNull(second.findViewById(R.id.tv_title));
        second.getLayoutManager().findViewByPosition(0).performClick();
        // Tapping the first goods of the second tab opens a web page for goods 103, the seeded id
        // of 坚果礼盒.
        assertEquals(server.base() + "h5/goods/103", started().getStringExtra("url"));
    }

    @Test
    public void exchangeMallShowsMallTwo() {
        // The exchange mall is opened with an explicit title and maps to the
        // MallChangeHomeActivity subclass, which open checks before building it.
        MallShopHomeActivity mall = open(SignMarkJumpHelper.MALL_CHANGE, "积分兑换", MallChangeHomeActivity.class);
        assertEquals("积分兑换", text(mall, R.id.tv_title));
        assertEquals("[交通券兑换]", titles(mall));
        assertEquals("[地铁单程票, 公交月卡, 共享单车季卡]", goods(awaitGoods(mall, 0, 3)).toString());
    }

    /** A new category "新品" of mall 1, with no goods yet. */
    private void category(int sortId) {
        JsonObject sort = new JsonObject();
        sort.addProperty("sortId", sortId);
        sort.addProperty("mallId", 1);
        sort.addProperty("sortName", "新品");
        added.add(sort);
        server.state.list("categories").add(sort);
    }

    /** Adds goods 新品1 to 新品count to the category. */
    private void addGoods(int sortId, int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject item = server.state.list("goods").get(0).getAsJsonObject().deepCopy();
            // Ids are sortId*100+i, so category 91 gets 9101 to 9122. Each copy keeps the other
            // fields of the first seeded goods.
            item.addProperty("goodsId", sortId * 100 + i);
            item.addProperty("sortId", sortId);
            item.addProperty("goodsName", "新品" + i);
            added.add(item);
            server.state.list("goods").add(item);
        }
    }

    @Test
    public void emptyCategoryRetriesOnTapAndPagesOnScroll() {
        category(91);
        MallShopHomeActivity mall = open(SignMarkJumpHelper.MALL_SHOP, "", MallShopHomeActivity.class);
        // Index 2 is the added category, placed after the two seeded tabs.
        tabs(mall).getChildAt(2).performClick();
        idle(20);
        // The empty view appears once the first request for the new category returns no goods.
        ServerSupport.await(() -> page(mall, 2).findViewById(R.id.tv_empty) != null);

        // Goods are added only now, so tapping the empty view's container must issue a fresh
        // request to show them.
        addGoods(91, 22);
        ((View) page(mall, 2).findViewById(R.id.tv_empty).getParent()).performClick();
        // The 22 goods arrive as 20 and then 2: scrolling to position 20 reaches the end of the
        // first page and asks for the next.
        awaitGoods(mall, 2, 20).scrollToPosition(20);
        assertEquals("新品22", goods(awaitGoods(mall, 2, 22)).get(21));
    }

    @Test
    public void aFailedLaterPageIsAskedAgainAndAnEmptiedCategoryShowsNoGoods() {
        category(92);
        addGoods(92, 22);
        MallShopHomeActivity mall = open(SignMarkJumpHelper.MALL_SHOP, "", MallShopHomeActivity.class);
        tabs(mall).getChildAt(2).performClick();
        RecyclerView list = awaitGoods(mall, 2, 20);
        // While offline the next-page request fails. The 100 ms idle lets the scroll-triggered
        // request run and its failure reach the footer at position 20.
        offline();
        list.scrollToPosition(20);
        idle(100);
        TextView footer = (TextView) list.getLayoutManager().findViewByPosition(20);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        online();
        footer.performClick();
        assertEquals("新品22", goods(awaitGoods(mall, 2, 22)).get(21));

        // Emptying the category on the server and calling onRefresh directly checks that a reload
        // returning nothing replaces the 22 rows with the empty view.
        added.forEach(server.state.list("goods")::remove);
        ((MallGoodsFragment) ((FragmentPagerAdapter) ((ViewPager) mall.findViewById(R.id.viewPager)).getAdapter()).getItem(2)).onRefresh();
        ServerSupport.await(() -> list.findViewById(R.id.tv_empty) != null);
        assertEquals(0, goods(list).size());
    }
}
