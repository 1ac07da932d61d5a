/*
 * Checks SearchActivity: hot keywords loaded from the server, the input rules for a search, and
 * the search history kept per scene in the local database. Every test starts from empty API-cache
 * and history tables and opens the screen with a scene_type extra. A search types into the field
 * and taps the search button, after which started() gives the results intent, or null when none
 * was started.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.db.DBHelper;
import com.brilelin.ecard.db.DbConfig;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void clearLocalDb() {
        // Both tables persist across tests through the singleton helper, so cached results or
        // history from one test would otherwise show up in another.
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.deleteAll(DbConfig.TB_API_RESULT);
        db.deleteAll(DbConfig.TB_SEARCH_HISTORY);
    }

    private static List<String> tags(SearchActivity screen, int id) {
        List<String> out = new ArrayList<>();
        ViewGroup flow = screen.findViewById(id);
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static ActivityController<SearchActivity> open(int scene) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("scene_type", scene);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    private static Intent search(SearchActivity screen, String word) {
        type(screen, R.id.et_search, word);
        // Lets work posted while typing run before the tap reads the field.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.tv_search);
        return started();
    }

    @Test
    public void hotKeywordsAndSearchOpenResultsAndKeepHistory() {
        JsonObject counts = new JsonObject();
        counts.addProperty("绿茶", 4);
        counts.addProperty("毛巾", 9);
        ServerSupport.server().state.data.add("searchCounts", counts);
        ActivityController<SearchActivity> controller = open(1);
        SearchActivity screen = controller.get();
        ServerSupport.await(() -> tags(screen, R.id.flow_layout_hot).size() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search_hot).getVisibility());
        // Hot keywords are ordered by count, highest first: 毛巾 with 9 before 绿茶 with 4.
        assertEquals("[毛巾, 绿茶]", tags(screen, R.id.flow_layout_hot).toString());
        // History stays hidden while the cleared table has no rows for scene 1.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_search_history).getVisibility());

        // Surrounding spaces are trimmed first, so " 茶 " counts as one character, is rejected and
        // starts nothing.
        assertNull(search(screen, " 茶 "));
        assertEquals("请输入至少两个字", ShadowToast.getTextOfLatestToast());

        Intent results = search(screen, " 有机绿茶 ");
        assertEquals(SearchResultsGoodsActivity.class.getName(), results.getComponent().getClassName());
        // The word reaches the results screen trimmed.
        assertEquals("有机绿茶", results.getStringExtra("search_word"));
        ((ViewGroup) screen.findViewById(R.id.flow_layout_hot)).getChildAt(0).performClick();
        assertEquals("毛巾", started().getStringExtra("search_word"));
        // Pausing and resuming rereads the history, newest first.
        controller.pause().resume();
        ServerSupport.await(() -> tags(screen, R.id.flow_layout_history).size() == 2);
        assertEquals("[毛巾, 有机绿茶]", tags(screen, R.id.flow_layout_history).toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void historyIsKeptPerSceneAndClearedOnlyForItsScene() {
        ServerSupport.server();
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The scene 2 entry must survive clearing scene 1. 保温杯 is stored twice for scene 1.
        db.insertHistoryOne("店铺甲", 2);
        db.insertHistoryOne("保温杯", 1);
        db.insertHistoryOne("毛巾", 1);
        db.insertHistoryOne("保温杯", 1);
        SearchActivity screen = open(1).get();
        ServerSupport.await(() -> tags(screen, R.id.flow_layout_history).size() == 2);
        // The duplicate shows once, and its later insert puts it before 毛巾.
        assertEquals("[保温杯, 毛巾]", tags(screen, R.id.flow_layout_history).toString());
        ((ViewGroup) screen.findViewById(R.id.flow_layout_history)).getChildAt(1).performClick();
        assertEquals("毛巾", started().getStringExtra("search_word"));

        screen.findViewById(R.id.tv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_search_history).getVisibility());
        // Only scene 1 rows are removed.
        assertEquals(0, db.getSearchHistory(1).size());
        assertEquals("店铺甲", db.getSearchHistory(2).get(0).getKeyword());

        SearchActivity shop = open(4).get();
        // Scene 4 shows no hot keywords.
        assertEquals(View.GONE, shop.findViewById(R.id.ll_search_hot).getVisibility());
        Intent results = search(shop, "绿茶");
        // A search from scene 4 passes scene 1 to the results and records no history under scene
        // 4.
        assertEquals(1, results.getIntExtra("scene_type", 0));
        assertEquals(0, db.getSearchHistory(4).size());
    }
}
