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
        SignMarkJumpHelper.jump2SignMark(signId, 0, "", title);
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        MallShopHomeActivity a = Robolectric.buildActivity(screen, intent).setup().get();
        ServerSupport.await(() -> ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter() != null);
        return a;
    }

    private static ViewGroup tabs(MallShopHomeActivity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(0);
    }

    private static String titles(MallShopHomeActivity a) {
        List<CharSequence> out = new ArrayList<>();
        for (int i = 0; i < tabs(a).getChildCount(); i++) {
            out.add(((TextView) tabs(a).getChildAt(i)).getText());
        }
        return out.toString();
    }

    private static RecyclerView page(MallShopHomeActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> goods(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (IndexEntity.ListBean g : ((HomeGoodsListAdapter) list.getAdapter()).getData()) {
            out.add(g.getGoodsName());
        }
        return out;
    }

    /** A page asks for its goods 20 ms after it is shown: let that time pass, then wait for the answer. */
    private static RecyclerView awaitGoods(MallShopHomeActivity a, int page, int count) {
        idle(20);
        ServerSupport.await(() -> page(a, page).getAdapter() != null && goods(page(a, page)).size() == count);
        return page(a, page);
    }

    @Test
    public void shopShowsATabPerCategoryWithBannersAndGoods() {
        MallShopHomeActivity a = open(SignMarkJumpHelper.MALL_SHOP, "", MallShopHomeActivity.class);
        assertEquals("消费赠送", text(a, R.id.tv_title));
        assertEquals("[生活日用, 食品饮料]", titles(a));
        RecyclerView first = awaitGoods(a, 0, 3);
        assertEquals("[保温杯 500ml, 纯棉毛巾三条装, 家用收纳箱]", goods(first).toString());
        assertEquals("精选", text(first, R.id.tv_title));

        tabs(a).getChildAt(1).performClick();
        RecyclerView second = awaitGoods(a, 1, 2);
        assertEquals("[坚果礼盒, 有机绿茶 250g]", goods(second).toString());
        assertNull(second.findViewById(R.id.tv_title));
        second.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(server.base() + "h5/goods/103", started().getStringExtra("url"));
    }

    @Test
    public void exchangeMallShowsMallTwo() {
        MallShopHomeActivity a = open(SignMarkJumpHelper.MALL_CHANGE, "积分兑换", MallChangeHomeActivity.class);
        assertEquals("积分兑换", text(a, R.id.tv_title));
        assertEquals("[交通券兑换]", titles(a));
        assertEquals("[地铁单程票, 公交月卡, 共享单车季卡]", goods(awaitGoods(a, 0, 3)).toString());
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
            JsonObject g = server.state.list("goods").get(0).getAsJsonObject().deepCopy();
            g.addProperty("goodsId", sortId * 100 + i);
            g.addProperty("sortId", sortId);
            g.addProperty("goodsName", "新品" + i);
            added.add(g);
            server.state.list("goods").add(g);
        }
    }

    @Test
    public void emptyCategoryRetriesOnTapAndPagesOnScroll() {
        category(91);
        MallShopHomeActivity a = open(SignMarkJumpHelper.MALL_SHOP, "", MallShopHomeActivity.class);
        tabs(a).getChildAt(2).performClick();
        idle(20);
        ServerSupport.await(() -> page(a, 2).findViewById(R.id.tv_empty) != null);

        addGoods(91, 22);
        ((View) page(a, 2).findViewById(R.id.tv_empty).getParent()).performClick();
        awaitGoods(a, 2, 20).scrollToPosition(20);
        assertEquals("新品22", goods(awaitGoods(a, 2, 22)).get(21));
    }

    @Test
    public void aFailedLaterPageIsAskedAgainAndAnEmptiedCategoryShowsNoGoods() {
        category(92);
        addGoods(92, 22);
        MallShopHomeActivity a = open(SignMarkJumpHelper.MALL_SHOP, "", MallShopHomeActivity.class);
        tabs(a).getChildAt(2).performClick();
        RecyclerView list = awaitGoods(a, 2, 20);
        offline();
        list.scrollToPosition(20);
        idle(100);
        TextView footer = (TextView) list.getLayoutManager().findViewByPosition(20);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        online();
        footer.performClick();
        assertEquals("新品22", goods(awaitGoods(a, 2, 22)).get(21));

        added.forEach(server.state.list("goods")::remove);
        ((MallGoodsFragment) ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(2)).onRefresh();
        ServerSupport.await(() -> list.findViewById(R.id.tv_empty) != null);
        assertEquals(0, goods(list).size());
    }
}
