/*
 * Tests the news screen: its ViewPager of tabbed InformationFragment lists, rows that open
 * WebViewActivity, a row bound to an article without tags, and paging after a failed load.
 * Articles come from the test server's "articles" list. Tests that add to that list remove their
 * additions in finally, leaving it as it was.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.offline;
import static com.brilelin.ecard.AccountSupport.online;
import static com.brilelin.ecard.AccountSupport.scrolledRow;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;
import com.brilelin.ecard.ui.fragment.InformationFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndustryInformationActivityTest {

    /**
     * Taps the tab at the given index in the TabLayout's strip, which is its first child, and lets
     * the switch settle. It then takes that page's RecyclerView from the fragment the adapter
     * holds. It returns only once a row with a title is bound, so callers can read rows right
     * away.
     */
    private static RecyclerView list(ViewPager pager, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((View) pager.getParent()).findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        idle(200);
        View page = ((CustomerPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        ServerSupport.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        return list;
    }

    @Test
    public void newsTabsListTheirArticlesWhichOpenTheirPages() {
        ServerSupport.server();
        IndustryInformationActivity news = Robolectric.buildActivity(IndustryInformationActivity.class).setup().get();
        ViewPager pager = news.findViewById(R.id.viewPager);
        ServerSupport.await(() -> pager.getAdapter() != null);
        assertEquals("资讯", text(news, R.id.tv_title));
        // Tab titles come from the server; index 1 is the policy tab.
        assertEquals("政策解读", pager.getAdapter().getPageTitle(1));

        RecyclerView trends = list(pager, 0);
        // The list holds one row besides the articles, so the child count minus one gives two
        // articles.
        assertEquals(2, trends.getChildCount() - 1);
        assertEquals("1280", text(trends.getChildAt(0), R.id.tv_pv));
        trends.getChildAt(1).performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL ends with the article id, here 2 for the second row.
        assertTrue(page.getStringExtra("url").endsWith("/h5/news/2"));

        RecyclerView policy = list(pager, 1);
        assertEquals("解读：预付卡管理新规", text(policy.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void aRowReusedForAnArticleWithoutTagsShowsNoTags() {
        // A copy of the first article with id 7 and no tagList. It is appended, so it sits at
        // position 2 after the two existing articles.
        JsonObject bare = ServerSupport.server().state.list("articles").get(0).getAsJsonObject().deepCopy();
        bare.addProperty("articleId", 7);
        bare.remove("tagList");
        ServerSupport.server().state.list("articles").add(bare);
        try {
            IndustryInformationActivity news = Robolectric.buildActivity(IndustryInformationActivity.class).setup().get();
            ViewPager pager = news.findViewById(R.id.viewPager);
            ServerSupport.await(() -> pager.getAdapter() != null);
            RecyclerView trends = list(pager, 0);
            RecyclerView.Adapter adapter = trends.getAdapter();
            // One holder is bound to an article with tags and then rebound to the bare one. A null
            // tag adapter means nothing carries over from the first binding.
            RecyclerView.ViewHolder row = adapter.createViewHolder(trends, adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 2);
            assertNull(((RecyclerView) row.itemView.findViewById(R.id.tagListView)).getAdapter());
        } finally {
            ServerSupport.server().state.list("articles").remove(bare);
        }
    }

    @Test
    public void aFailedLaterPageIsAskedAgainAndAPullMeanwhileLeavesNoSpinner() {
        JsonArray articles = ServerSupport.server().state.list("articles");
        // Twenty copies bring the tab to 22 articles, more than the first load shows, so scrolling
        // to row 20 asks for another page.
        for (int i = 0; i < 20; i++) {
            JsonObject article = articles.get(0).getAsJsonObject().deepCopy();
            article.addProperty("articleId", 900 + i);
            articles.add(article);
        }
        try {
            IndustryInformationActivity news = Robolectric.buildActivity(IndustryInformationActivity.class).setup().get();
            ViewPager pager = news.findViewById(R.id.viewPager);
            ServerSupport.await(() -> pager.getAdapter() != null);
            RecyclerView list = list(pager, 0);
            InformationFragment fragment = (InformationFragment) ((CustomerPagerAdapter) pager.getAdapter()).getItem(0);
            // With the network off the next-page load fails, and the row at position 20 turns into
            // a tap-to-retry footer.
            offline();
            scrolledRow(list, 20);
            idle(100);
            TextView footer = (TextView) scrolledRow(list, 20);
            assertEquals("加载失败，点击重试", footer.getText().toString());

            online();
            fragment.onLoadMoreRequested(); // as a tap on the footer, with a pull while it loads
            SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
            // The spinner is turned on and a refresh runs while the retried page is still loading.
            // Once the list settles at 23 rows, 22 articles plus the footer, the spinner must be
            // off again.
            swipe.setRefreshing(true);
            fragment.onRefresh();
            ServerSupport.await(() -> list.getAdapter().getItemCount() == 23);
            assertFalse(swipe.isRefreshing());
        } finally {
            for (int i = 0; i < 20; i++) {
                articles.remove(articles.size() - 1);
            }
        }
    }
}
