/*
 * Sends the app broadcasts shaped like those of the JPush service, then checks what reaches
 * SPUtils, the local backend's state and the session. A new registration id is reported once, with
 * only the saved valid tags. The alias is set at login, and an alias or tag call that failed with
 * error 6002 is sent again after 4 s. A message or opened notification with sign id 3001 logs the
 * user out, with a dialog when MainActivity is open.
 */
package com.brilelin.ecard.jpush;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.newUser;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.ui.activity.LoginActivity;
import com.brilelin.ecard.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A broadcast of the push service to this app. */
    private Intent push(String action) {
        // Adds the package name as a category and restricts delivery to this package.
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
    }

    @Test
    public void registrationIdIsReportedWithTheSavedTagsOnceItChanges() throws Exception {
        BackendServer server = ServerSupport.server();
        State.User user = newUser("");
        ServerSupport.login(user.phone);
        // Without a stored id, the id below counts as new and gets reported.
        SPUtils.getInstance().remove("jpush_regid");
        // The tag with a space is dropped, so only "vip" is saved.
        JPushUtil.saveTag(app, new HashSet<>(Arrays.asList("vip", "bad tag")));
        idle(0);
        assertEquals(Collections.singleton("vip"), SPUtils.getInstance().getStringSet("jpush_tag"));

        String id = JPushInterface.getRegistrationID(app);
        Intent registration = push(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id);
        app.sendBroadcast(registration);
        // The id is stored once the server has taken it; await polls until then.
        ServerSupport.await(() -> id.equals(SPUtils.getInstance().getString("jpush_regid")));
        assertEquals(user.phone, server.state.pushDevices.get(id).get("phone").getAsString());
        assertEquals("[\"vip\"]", server.state.pushDevices.get(id).get("tags").toString());

        // The same id is broadcast again. It matches the stored one, so it is not reported, and
        // the removed entry stays gone.
        server.state.pushDevices.remove(id);
        app.sendBroadcast(registration);
        // About half a second of real time, with the looper run each round, gives any request time
        // to arrive.
        for (int i = 0; i < 10; i++) {
            idle(0);
            Thread.sleep(50);
        }
        assertFalse(server.state.pushDevices.containsKey(id));
    }

    @Test
    public void loginSetsTheAliasAndAFailedCallIsRetried() {
        ServerSupport.server();
        State.User user = newUser("");
        SPUtils.getInstance().remove("jpush_alias");
        // Logs in through the login screen itself, which sets the phone as the alias.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.cet_username, user.phone);
        type(login, R.id.cet_password, "123456");
        login.findViewById(R.id.tv_login).performClick();
        ServerSupport.await(() -> user.phone.equals(SPUtils.getInstance().getString("jpush_alias")));

        // An alias with a space is refused, and the stored alias stays the phone.
        JPushUtil.saveAlias(app, "别名 有空格");
        idle(0);
        assertEquals(user.phone, SPUtils.getInstance().getString("jpush_alias"));

        // The service answers a timeout: the session's phone is sent again 4 s later.
        SPUtils.getInstance().remove("jpush_alias");
        // Error code 6002 on the alias operation, with the alias sequence, is the timeout that the
        // comment above describes.
        app.sendBroadcast(push(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .putExtra(JPushInterface.EXTRA_OPERATION, JPushInterface.OPERATION_ALIAS)
                .putExtra(JPushInterface.EXTRA_SEQUENCE, JPushUserMessageReceiver.CODE_JPUSH_ALIAS)
                .putExtra(JPushInterface.EXTRA_ALIAS, user.phone)
                .putExtra(JPushInterface.EXTRA_ERROR_CODE, 6002));
        // At 3900 ms nothing has been sent yet; another 100 ms reaches 4000 and the retry. The
        // following idle(0) runs its answer.
        idle(3900);
        assertEquals("", SPUtils.getInstance().getString("jpush_alias", ""));
        idle(100);
        idle(0);
        assertEquals(user.phone, SPUtils.getInstance().getString("jpush_alias"));
    }

    @Test
    public void aTagSetThatTimedOutIsSentAgain() {
        // The stored set is "old"; the timed-out call asked for "vip" and "new", which replace it
        // once the retry runs after 4000 ms.
        SPUtils.getInstance().put("jpush_tag", Collections.singleton("old"));
        app.sendBroadcast(push(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .putExtra(JPushInterface.EXTRA_OPERATION, JPushInterface.OPERATION_TAGS)
                .putExtra(JPushInterface.EXTRA_SEQUENCE, JPushUserMessageReceiver.CODE_JPUSH_TAG)
                .putStringArrayListExtra(JPushInterface.EXTRA_TAGS, new ArrayList<>(Arrays.asList("vip", "new")))
                .putExtra(JPushInterface.EXTRA_ERROR_CODE, 6002));
        idle(4000);
        idle(0);
        assertEquals(new HashSet<>(Arrays.asList("vip", "new")), SPUtils.getInstance().getStringSet("jpush_tag"));
    }

    @Test
    public void signId3001WithNoScreenOpenClearsTheWebViewData() {
        ServerSupport.server();
        ServerSupport.login(newUser("").phone);
        // Creates webview.db so that its removal can be checked.
        app.openOrCreateDatabase("webview.db", 0, null).close();
        // With no screen open, a received message with signId 3001 logs out and deletes the web
        // view database.
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"signId\":3001}"));
        idle(0);
        assertFalse(MemberUtils.isLogin());
        assertFalse(app.getDatabasePath("webview.db").exists());
    }

    @Test
    public void signId3001LogsOutWithADialog() {
        ServerSupport.server();
        ServerSupport.login(newUser("").phone);
        // MainActivity is open for the rest of this test.
        Robolectric.buildActivity(MainActivity.class).setup();

        // A message with another sign id changes nothing: the session stays and no dialog shows.
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"signId\":1001,\"markId\":0,\"detailUrl\":\"\"}"));
        idle(0);
        assertTrue(MemberUtils.isLogin());
        assertNull(ShadowDialog.getLatestDialog());

        // Opening a notification with signId 3001 logs out and shows the dialog.
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"signId\":3001}"));
        idle(0);
        assertFalse(MemberUtils.isLogin());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号正在另一台设备登录！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Empties the started-activity queue so that started() below sees only what the dialog
        // button starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Screens opened by the start of MainActivity.
        }
        // The positive button returns to MainActivity on tab 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("tab_index", -1));
    }
}
