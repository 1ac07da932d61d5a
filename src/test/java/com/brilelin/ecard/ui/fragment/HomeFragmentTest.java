/*
 * Drives the home tab of MainActivity under Robolectric against a BackendServer and checks two
 * things. The module container holds one view per module type plus a footer, and taps on the
 * advert, the double-advert halves, a block's "more" link, a ticket goods row and the message icon
 * each start the expected activity. The opens helper pairs a slow click with reading the intent
 * that click started, so each tap is checked before the next one.
 */
package com.brilelin.ecard.ui.fragment;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.slowClick;
import static com.brilelin.ecard.AccountSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.data.entity.IndexEntity;
import com.brilelin.ecard.ui.activity.IndustryInformationActivity;
import com.brilelin.ecard.ui.activity.LoginActivity;
import com.brilelin.ecard.ui.activity.MainActivity;
import com.brilelin.ecard.ui.activity.MallShopHomeActivity;
import com.brilelin.ecard.ui.activity.WebViewActivity;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Clicks with slowClick and returns the intent AccountSupport.started reports for that click;
     * callers read its component class and extras.
     */
    private static Intent opens(View view) throws InterruptedException {
        slowClick(view);
        return started();
    }

    @Test
    public void modulesAreRenderedByTypeAndTapsRouted() throws Exception {
        BackendServer server = ServerSupport.server();
        // Seeds the shared preference key "ignore" with a version string before MainActivity is
        // built, so the value is already stored when the activity starts.
        SPUtils.getInstance().put("ignore", "9.9.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup modules = main.findViewById(R.id.ll_module_view);
        // Modules come from the server asynchronously, so the test waits for the first child and
        // then idles 100 ms for the rest to be added.
        ServerSupport.await(() -> modules.getChildCount() > 0);
        idle(100);

        // single advert, double advert, two mall blocks, the footer
        assertEquals(5, modules.getChildCount());
        // The fifth and last child is the footer TextView, checked by its text.
        assertEquals("没有更多了", ((TextView) modules.getChildAt(4)).getText().toString());
        RecyclerView shop = modules.getChildAt(2).findViewById(R.id.recyclerView);
        RecyclerView tickets = modules.getChildAt(3).findViewById(R.id.recyclerView);
        // Counts server goods whose mallId is 2, the goods the tickets block draws from.
        int ticketGoods = 0;
        for (JsonElement entry : server.state.list("goods")) {
            ticketGoods += entry.getAsJsonObject().get("mallId").getAsInt() == 2 ? 1 : 0;
        }
        assertEquals(4, shop.getAdapter().getItemCount());
        // The tickets block shows at most four goods, so with 6 matching goods the expected count
        // is min(4, 6) = 4, and with 3 it is 3.
        assertEquals(Math.min(4, ticketGoods), tickets.getAdapter().getItemCount());

        Intent mall = opens(modules.getChildAt(0).findViewById(R.id.iv_advert));
        assertEquals(MallShopHomeActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("消费赠送", mall.getStringExtra("title"));
        // 1002 (traffic recharge) needs a login; 1001 (news) does not
        assertEquals(LoginActivity.class.getName(), opens(modules.getChildAt(1).findViewById(R.id.iv_left)).getComponent().getClassName());
        assertEquals(IndustryInformationActivity.class.getName(), opens(modules.getChildAt(1).findViewById(R.id.iv_right)).getComponent().getClassName());
        assertEquals(MallShopHomeActivity.class.getName(), opens(modules.getChildAt(2).findViewById(R.id.ll_more)).getComponent().getClassName());

        // Taps the second rendered ticket row; the adapter's data item at index 1 gives the
        // goodsId that the expected h5 URL is built from.
        Intent goods = opens(tickets.getChildAt(1));
        assertEquals(WebViewActivity.class.getName(), goods.getComponent().getClassName());
        IndexEntity.ListBean item = (IndexEntity.ListBean) ((BaseQuickAdapter<?, ?>) tickets.getAdapter()).getData().get(1);
        assertEquals(server.base() + "h5/goods/" + item.getGoodsId(), goods.getStringExtra("url"));
        // With no user logged in, the message icon leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opens(main.findViewById(R.id.iv_msg)).getComponent().getClassName());
    }
}
