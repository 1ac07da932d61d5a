/*
 * Follows one session through MemberUtils. A login stores it. Clearing the static userInfo field
 * imitates a restart, so the data must then come from storage. A refresh from the server replaces
 * the profile and balance but keeps the token, and cleanUserInfo ends the session both in memory
 * and in storage.
 */
package com.brilelin.ecard.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.bean.UserInfoBean;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class MemberUtilsTest {

    @Test
    public void sessionOutlivesARestartFollowsTheServerAndEndsOnLogout() throws Exception {
        BackendServer server = ServerSupport.server();
        // The server's state outlives a single test, so the user may already exist; it is created
        // with password 123456 only when missing.
        State.User user = server.state.user("13800000061");
        if (user == null) {
            user = new State.User();
            user.phone = "13800000061";
            user.password = "123456";
            server.state.users.add(user);
        }
        user.nickName = "会话用户";
        user.balance = new BigDecimal("12.5");
        String token = ServerSupport.login("13800000061");
        assertTrue(MemberUtils.isLogin());
        // A balance of 12.5 is stored with two decimals, as "12.50".
        assertEquals("12.50", SPUtils.getInstance().getString(Constant.BALANCE));

        // a restart keeps only what is stored
        Field memory = MemberUtils.class.getDeclaredField("userInfo");
        // Setting the static field to null drops the in-memory copy, so the next reads must come
        // from stored settings.
        memory.setAccessible(true);
        memory.set(null, null);
        assertEquals(token, MemberUtils.getToken());
        assertEquals("会话用户", MemberUtils.getUserInfo().getNickName());

        user.nickName = "新昵称";
        user.balance = new BigDecimal("30");
        final UserInfoBean[] got = new UserInfoBean[1];
        // Asks the server for the profile; the callback fills got[0], which the await below waits
        // for.
        MemberUtils.getUserInfo(RuntimeEnvironment.getApplication(), new MemberUtils.IMemeberInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean memberInfo) {
                got[0] = memberInfo;
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
        ServerSupport.await(() -> got[0] != null);
        assertEquals("新昵称", MemberUtils.getUserInfo().getNickName());
        assertEquals(token, MemberUtils.getToken());
        // A balance of 30 is stored as "30.00".
        assertEquals("30.00", SPUtils.getInstance().getString(Constant.BALANCE));

        MemberUtils.cleanUserInfo();
        assertFalse(MemberUtils.isLogin());
        // Dropping the memory copy again proves that storage was cleared too, not just the field.
        memory.set(null, null);
        assertFalse(MemberUtils.isLogin());
    }
}
