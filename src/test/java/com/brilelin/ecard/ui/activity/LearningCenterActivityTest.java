/*
 * Tests the learning centre list, which is opened with a sort_id and title. For sort 0 it shows
 * banners and sub-category links; every list has article rows that open web pages and loads more
 * pages as it scrolls. It also retries from the empty view and after a failed page. The open
 * helper waits for the first rows. Tests add copies of an existing article to the server's list or
 * swap a route handler, and undo both in finally.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.scrolledRow;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearningCenterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * sort_id picks the category, and a null title falls back to the string resource, as the first
     * test shows. idle(100) lets bound rows lay out before scrolledRow reads them.
     */
    private RecyclerView open(int sortId, String title) {
        ServerSupport.server();
        Intent intent = new Intent(app, LearningCenterActivity.class).putExtra("sort_id", sortId).putExtra("title", title);
        LearningCenterActivity centre = Robolectric.buildActivity(LearningCenterActivity.class, intent).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        ServerSupport.await(() -> list.getAdapter().getItemCount() > 0);
        idle(100);
        return list;
    }

    @Test
    public void homeShowsBannersTitleAndArticlesThatOpen() throws InterruptedException {
        RecyclerView list = open(0, null);
        // The title view sits two levels above the list.
        assertEquals(app.getString(R.string.str_learning_center), text((View) list.getParent().getParent(), R.id.tv_title));
        // Row 0 on the home list is a header holding both banners and the sub-category images.
        View header = scrolledRow(list, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.cb_banner).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.cb_sub_banner).getVisibility());
        header.findViewById(R.id.iv_sub2).performClick();
        Intent sub = started();
        // The second sub image opens category 2 with its own title.
        assertEquals(2, sub.getIntExtra("sort_id", 0));
        assertEquals("进阶课程", sub.getStringExtra("title"));

        assertEquals("作者：学院", text(scrolledRow(list, 1), R.id.tv_author));
        Thread.sleep(500); // past the app's guard against fast double taps (real time)
        scrolledRow(list, 2).performClick();
        assertTrue(started().getStringExtra("url").endsWith("/h5/learning/2"));
    }

    @Test
    public void categoryLoadsMorePagesAndAnEmptyOneRetriesOnTap() {
        JsonArray articles = ServerSupport.server().state.list("articles");
        JsonArray added = new JsonArray();
        for (int i = 0; i < 22; i++) {
            // Copies of article 3 with new ids: the first 21 go in category 60 and the last in
            // category 61.
            JsonObject article = articles.get(3).getAsJsonObject().deepCopy();
            article.addProperty("articleId", 600 + i);
            article.addProperty("sortId", i < 21 ? 60 : 61);
            added.add(article);
        }
        try {
            for (int i = 0; i < 21; i++) {
                articles.add(added.get(i));
            }
            RecyclerView list = open(60, "进阶");
            assertEquals("进阶", text((View) list.getParent().getParent(), R.id.tv_title));
            // Category 60 shows no header, so row 0 is already an article.
            assertEquals("三分钟了解电子卡", text(list.getChildAt(0), R.id.tv_title));
            // Scrolling to row 19 triggers the next page; the count settles at 21 articles plus
            // one extra row.
            scrolledRow(list, 19);
            ServerSupport.await(() -> list.getAdapter().getItemCount() == 21 + 1);

            // Category 61 is opened before its article is added, so the first load is empty.
            RecyclerView empty = open(61, "");
            List<?> rows = ((BaseQuickAdapter<?, ?>) empty.getAdapter()).getData();
            assertTrue(rows.isEmpty());
            articles.add(added.get(21));
            ((ViewGroup) empty.getChildAt(0)).getChildAt(0).performClick();
            ServerSupport.await(() -> rows.size() == 1);
        } finally {
            added.forEach(articles::remove);
        }
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        BackendServer server = ServerSupport.server();
        JsonArray articles = server.state.list("articles");
        JsonArray added = new JsonArray();
        for (int i = 0; i < 21; i++) {
            JsonObject article = articles.get(3).getAsJsonObject().deepCopy();
            article.addProperty("articleId", 700 + i);
            article.addProperty("sortId", 70);
            added.add(article);
        }
        // The original handler is kept so it can be put back after the failure and again in
        // finally.
        BackendServer.Handler rows = server.routes.get("learning/list");
        try {
            added.forEach(articles::add);
            RecyclerView list = open(70, "进阶");
            // From here every learning/list request fails with 500, so the page asked for by the
            // scroll shows the server's message as a toast.
            server.routes.put("learning/list", r -> {
                throw new BackendServer.Fail(500, "服务器错误");
            });
            scrolledRow(list, 19);
            ServerSupport.await(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
            server.routes.put("learning/list", rows);
            ((LearningCenterActivity) list.getContext()).onLoadMoreRequested();
            ServerSupport.await(() -> list.getAdapter().getItemCount() == 21 + 1);
        } finally {
            server.routes.put("learning/list", rows);
            added.forEach(articles::remove);
        }
    }
}
