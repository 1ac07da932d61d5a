/*
 * Robolectric tests of the team screen, reached through SignMarkJumpHelper.jump2SignMark with
 * 2004, which opens LoginActivity for a logged-out user and TeamActivity once logged in. Members
 * are created on the backend state with member(), each naming an inviter's phone. The screen's
 * ViewPager holds a TeamFragment per tab, with tab 0 listing direct members and tab 1 indirect
 * ones. Loading is asynchronous, so the tests wait with ServerSupport.await for row counts before
 * reading rows. They check search, ten-per-page loading and a search issued while page two is
 * still loading.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.newUser;
import static com.brilelin.ecard.AccountSupport.row;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.type;
import static com.brilelin.ecard.ui.activity.MmscActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.ui.adapter.TeamListAdapter;
import com.brilelin.ecard.ui.fragment.TeamFragment;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    /**
     * Registers a new backend user invited by the given phone, so it is a direct member of that
     * user and an indirect member of that user's own inviter.
     */
    static State.User member(String inviter, String nickName, String createTime) {
        State.User member = newUser(inviter);
        member.nickName = nickName;
        member.createTime = createTime;
        return member;
    }

    /**
     * Tab 0 holds direct members and tab 1 indirect ones; the fragment's view must already exist,
     * because list() reads the RecyclerView from it.
     */
    static TeamFragment page(TeamActivity team, int tab) {
        ViewPager pager = team.findViewById(R.id.viewPager);
        return (TeamFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    static RecyclerView list(TeamActivity team, int tab) {
        return page(team, tab).getView().findViewById(R.id.recyclerView);
    }

    /**
     * jump2SignMark with 2004 opens LoginActivity when logged out and TeamActivity when logged in,
     * as the first test shows; started() returns the intent it fired.
     */
    static Intent open() {
        SignMarkJumpHelper.jump2SignMark(2004, 0, "");
        return started();
    }

    @Test
    public void myTeamShowsDirectAndIndirectMembersAndSearches() {
        ServerSupport.server();
        State.User me = newUser("");
        // Two direct members of me, plus one invited by the first, which makes it an indirect
        // member: 3 in all, the count the title shows.
        State.User ming = member(me.phone, "阿明", "2024-01-05 10:00:00");
        State.User second = member(me.phone, "", "2024-02-01 09:30:00");
        // Only this member gets tickets, so the ticket text of row 0 can be told apart; 200.00 is
        // shown as 200.
        second.lockTicket = new BigDecimal("200.00");
        member(ming.phone, "小红", "2024-03-01 12:00:00");
        assertEquals(LoginActivity.class.getName(), open().getComponent().getClassName());

        ServerSupport.login(me.phone);
        Intent intent = open();
        assertEquals(TeamActivity.class.getName(), intent.getComponent().getClassName());
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        RecyclerView direct = list(team, 0), indirect = list(team, 1);
        // Both tabs load separately; waiting on both counts keeps rows from being read before
        // either adapter is filled.
        ServerSupport.await(() -> rows(direct) == 2 && rows(indirect) == 1);
        assertEquals("我的队员 (3) 人", text(team, R.id.tv_title));
        // Newest first: the member created later sits in row 0, and because its nickname is empty
        // its phone is shown as the name.
        assertEquals(second.phone, text(row(direct, 0), R.id.tv_user_name));
        assertEquals("充值交通券: 200", text(row(direct, 0), R.id.tv_traffic_ticket_count));
        assertEquals("阿明", text(row(direct, 1), R.id.tv_user_name));
        assertEquals("2024-01-05 10:00:00", text(row(direct, 1), R.id.tv_create_time));
        assertEquals("小红", text(row(indirect, 0), R.id.tv_user_name));

        // The keyword has surrounding spaces, yet it still matches the nickname, so the input is
        // trimmed before searching.
        type(team, R.id.et_keyword, " 阿明 ");
        team.findViewById(R.id.tv_search).performClick();
        ServerSupport.await(() -> rows(direct) == 1 && rows(indirect) == 0);
        assertEquals("阿明", text(row(direct, 0), R.id.tv_user_name));
        // The empty view stands in for the rows.
        assertEquals(1, indirect.getAdapter().getItemCount());
    }

    /** The team screen of a new user with 11 direct members 队员0 to 队员10, its first page of 10 shown. */
    private static TeamActivity teamOfEleven() {
        ServerSupport.server();
        State.User me = newUser("");
        // Creation days rise with i, so newest-first puts 队员10 at the top and leaves 队员0 alone for
        // page two.
        for (int i = 0; i < 11; i++) {
            member(me.phone, "队员" + i, "2024-04-" + (10 + i) + " 08:00:00");
        }
        ServerSupport.login(me.phone);
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class, open()).setup().get();
        RecyclerView direct = list(team, 0);
        // Only the first 10 of the 11 arrive in the first page.
        ServerSupport.await(() -> rows(direct) == 10);
        return team;
    }

    @Test
    public void membersLoadTenAPage() {
        TeamActivity team = teamOfEleven();
        RecyclerView direct = list(team, 0);
        assertEquals("队员10", text(row(direct, 0), R.id.tv_user_name));

        // Calls the load-more callback directly, as the list would on reaching its end; the oldest
        // member is appended at index 10.
        page(team, 0).onLoadMoreRequested();
        ServerSupport.await(() -> rows(direct) == 11);
        assertEquals("队员0", ((TeamListAdapter) direct.getAdapter()).getData().get(10).getNickName());
    }

    @Test
    public void aSearchWhilePageTwoLoadsShowsOnlyTheFoundAndClosesTheDialog() {
        TeamActivity team = teamOfEleven();
        RecyclerView direct = list(team, 0);

        // The page-two request is left in flight when the search starts. The search must replace
        // the list rather than have page two appended to it, and the loading dialog must end up
        // closed.
        page(team, 0).onLoadMoreRequested();
        type(team, R.id.et_keyword, "队员3");
        team.findViewById(R.id.tv_search).performClick();
        ServerSupport.await(() -> rows(direct) == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("队员3", text(row(direct, 0), R.id.tv_user_name));
    }
}
