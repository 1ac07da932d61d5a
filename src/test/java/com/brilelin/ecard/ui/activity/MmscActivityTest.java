/*
 * Checks the message centre and its per-category tab screen against the in-process backend. Each
 * test makes a fresh user, adds that user's messages to the server state and logs in. The centre
 * lists the categories with unread counts and the latest message. Opening a category starts
 * MmscTabActivity, whose page loads its list and marks messages read or deletes them through the
 * server. Once that screen is destroyed, the centre shows the updated counts.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.newUser;
import static com.brilelin.ecard.AccountSupport.row;
import static com.brilelin.ecard.AccountSupport.scrolledRow;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.state;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.toast;
import static com.brilelin.ecard.AccountSupport.until;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.entity.MmscEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class MmscActivityTest {
    /**
     * Static so ids stay distinct across tests in the same run; the pre-increment makes the first
     * added id 1001.
     */
    private static int nextMessageId = 1000;

    /** A message for the user alone; the category's other messages are the seeded ones for everyone. */
    static void addMessage(State.User to, int typeId, String date, String title) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", ++nextMessageId);
        message.addProperty("messageTypeId", typeId);
        message.addProperty("phone", to.phone);
        message.addProperty("messageTitle", title);
        message.addProperty("messageDate", date);
        state().list("messages").add(message);
    }

    /**
     * Counts the adapter's data rather than laid-out children, so rows off screen count too.
     */
    static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The list of the page in front, once it has loaded n rows. */
    static RecyclerView tabList(MmscTabActivity tabs, int n) {
        ViewPager pager = tabs.findViewById(R.id.vp_orders);
        ServerSupport.await(() -> pager.getAdapter() != null);
        // A page loads 100 ms after it is selected.
        idle(100);
        // The current item is read rather than a fixed index, since the screen picks its starting
        // page from the message type.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        ServerSupport.await(() -> rows(rv) == n);
        return rv;
    }

    @Test
    public void homeMessageIconOpensTheCentreWithUnreadCounts() {
        ServerSupport.server();
        // WidgetHelps ignores a click within 500 ms of the last one, whichever test made it.
        idle(60_000);
        State.User user = newUser("");
        for (int i = 0; i < 100; i++) {
            // A hundred unread type-1 messages let the badge show its capped form.
            addMessage(user, 1, "2024-06-01 08:00", "订单" + i);
        }
        addMessage(user, 2, "2024-06-02 09:00", "团队奖励到账");
        ServerSupport.login(user.phone);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_msg).performClick();
        Intent next = started();
        assertEquals(MmscActivity.class.getName(), next.getComponent().getClassName());
        MmscActivity centre = Robolectric.buildActivity(MmscActivity.class, next).setup().get();
        RecyclerView rv = centre.findViewById(R.id.recyclerView);
        ServerSupport.await(() -> rows(rv) == 2);

        // Counts above 99 display as 99+.
        assertEquals("99+", text(row(rv, 0), R.id.tv_unread_sum));
        assertEquals("通知公告", text(row(rv, 1), R.id.tv_title));
        // Three unread notices: the two seeded for every user, which the next test shows as unread
        // for a new user, plus the one added here.
        assertEquals("3", text(row(rv, 1), R.id.tv_unread_sum));
        assertEquals("团队奖励到账", text(row(rv, 1), R.id.tv_desc));
        assertEquals("2024-06-02 09:00", text(row(rv, 1), R.id.tv_date));
        // MSG_SUM ends up equal to the notice count of 3, not to a total that includes the hundred
        // type-1 messages.
        assertEquals(3, Constant.MSG_SUM);

        row(rv, 1).performClick();
        next = started();
        assertEquals(MmscTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("message_type_id", 0));
    }

    @Test
    public void readingANoticeMarksItReadAndTheCentreReloadsOnLeaving() {
        BackendServer server = ServerSupport.server();
        State.User user = newUser("");
        ServerSupport.login(user.phone);
        MmscActivity centre = Robolectric.buildActivity(MmscActivity.class).setup().get();
        RecyclerView centreList = centre.findViewById(R.id.recyclerView);
        ServerSupport.await(() -> rows(centreList) == 2);
        // With no type-1 messages the badge is hidden and the description falls back to a
        // placeholder.
        assertEquals(View.GONE, row(centreList, 0).findViewById(R.id.tv_unread_sum).getVisibility());
        assertEquals("暂无新消息", text(row(centreList, 0), R.id.tv_desc));
        assertEquals("2", text(row(centreList, 1), R.id.tv_unread_sum));

        Intent open = new Intent(centre, MmscTabActivity.class).putExtra("message_type_id", 2);
        ActivityController<MmscTabActivity> tabs = Robolectric.buildActivity(MmscTabActivity.class, open).setup();
        RecyclerView rv = tabList(tabs.get(), 2);
        // Type 2 opens on the second page of the pager.
        assertEquals(1, ((ViewPager) tabs.get().findViewById(R.id.vp_orders)).getCurrentItem());
        assertEquals("交通券充值优惠", text(row(rv, 0), R.id.tv_title));
        assertEquals("系统升级公告", text(row(rv, 1), R.id.tv_title));
        assertEquals("未读", text(row(rv, 1), R.id.tv_unread));

        row(rv, 1).performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url is built from the server base and the id of the tapped notice.
        assertEquals(server.base() + "h5/notice/1", web.getStringExtra("url"));
        // Both the row's read mark and the server's record of id 1 are awaited, because the read
        // update completes asynchronously.
        ServerSupport.await(() -> "已读".equals(text(row(rv, 1), R.id.tv_unread)));
        ServerSupport.await(() -> user.readMessages.contains("1"));

        tabs.pause().stop().destroy();
        // The centre is not rebuilt, so this count change shows that it reloads when the tab
        // screen goes away.
        ServerSupport.await(() -> "1".equals(text(row(centreList, 1), R.id.tv_unread_sum)));
    }

    @Test
    public void openingAnExpressCategoryMarksItAllRead() {
        ServerSupport.server();
        State.User user = newUser("");
        addMessage(user, 1, "2024-06-01 08:00", "订单已发货");
        addMessage(user, 1, "2024-06-03 08:00", "订单已签收");
        ServerSupport.login(user.phone);
        MmscActivity centre = Robolectric.buildActivity(MmscActivity.class).setup().get();
        RecyclerView centreList = centre.findViewById(R.id.recyclerView);
        ServerSupport.await(() -> rows(centreList) == 2);
        assertEquals("2", text(row(centreList, 0), R.id.tv_unread_sum));

        Intent open = new Intent(centre, MmscTabActivity.class).putExtra("message_type_id", 1);
        ActivityController<MmscTabActivity> tabs = Robolectric.buildActivity(MmscTabActivity.class, open).setup();
        RecyclerView rv = tabList(tabs.get(), 2);
        // Newest first: the message dated June 3 is on top.
        assertEquals("订单已签收", text(row(rv, 0), R.id.tv_title));
        // Merely loading the express category marks both its messages read on the server, with no
        // tap on either.
        ServerSupport.await(() -> user.readMessages.size() == 2);

        tabs.pause().stop().destroy();
        ServerSupport.await(() -> row(centreList, 0).findViewById(R.id.tv_unread_sum).getVisibility() == View.GONE);
        // Notices are untouched, so their two seeded unread remain.
        assertEquals("2", text(row(centreList, 1), R.id.tv_unread_sum));
    }

    @Test
    public void longPressDeletesANoticeUnlessItIsGoneAlready() {
        ServerSupport.server();
        State.User user = newUser("");
        addMessage(user, 2, "2024-01-01 08:00", "旧公告");
        ServerSupport.login(user.phone);
        // Preset so the decrement after a successful delete can be checked, 3 to 2.
        Constant.MSG_SUM = 3;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MmscTabActivity.class).putExtra("message_type_id", 2);
        // Three notices: the two seeded ones and the old one added here.
        RecyclerView rv = tabList(Robolectric.buildActivity(MmscTabActivity.class, open).setup().get(), 3);

        row(rv, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除该条消息吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerSupport.await(() -> rows(rv) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Constant.MSG_SUM);

        // Deleted meanwhile on another device.
        user.deletedMessages.add("1");
        // Row 0 is now a seeded notice, the one whose id 1 the server already counts as deleted,
        // so this delete request fails.
        row(rv, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("公告不存在");
        // A failed delete leaves the list as it was.
        assertEquals(2, rows(rv));

        // A fresh screen loads only the added notice, so both the in-app deletion and the
        // other-device deletion hold on the server.
        RecyclerView again = tabList(Robolectric.buildActivity(MmscTabActivity.class, open).setup().get(), 1);
        assertEquals("旧公告", text(row(again, 0), R.id.tv_title));
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgain() {
        BackendServer server = ServerSupport.server();
        State.User user = newUser("");
        // 41 messages make pages of 20, 20 and 1; the test needs only the second.
        for (int i = 0; i < 41; i++) {
            addMessage(user, 1, "2024-06-01 08:00", "订单" + i);
        }
        ServerSupport.login(user.phone);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MmscTabActivity.class).putExtra("message_type_id", 1);
        RecyclerView rv = tabList(Robolectric.buildActivity(MmscTabActivity.class, open).setup().get(), 20);

        // Page 2 fails once.
        BackendServer.Handler list = server.routes.get("message/list");
        // The replacement restores the real handler before throwing, so exactly one request fails
        // and the retry reaches the real route.
        server.routes.put("message/list", r -> {
            server.routes.put("message/list", list);
            throw new BackendServer.Fail(1001, "系统繁忙");
        });
        // Scrolling to row 20 reaches the load-more footer and asks for page 2, which fails.
        scrolledRow(rv, 20);
        toast("系统繁忙");
        until(() -> "加载失败，点击重试".equals(((TextView) row(rv, 20)).getText().toString()));
        // Tapping the failed footer asks for page 2 again.
        click(row(rv, 20));
        ServerSupport.await(() -> rows(rv) == 40);
        // Row 20 holds 订单20, so the retried page follows straight on from the first, with nothing
        // skipped or repeated.
        assertEquals("订单20", ((MmscEntity.DataBean.ListBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(20)).getMessageTitle());
    }
}
