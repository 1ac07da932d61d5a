/*
 * Shows the user's bound cards in a paged list with pull-to-refresh and load-more, and opens
 * BindCardActivity to add one. getCardList sends currPage and a fixed page size of 20. Page 1
 * replaces the list or shows the empty view, later pages are appended, and the totalPage value
 * from the response limits load-more. isLoading keeps onRefresh and onLoadMoreRequested from
 * starting a second request while one is running, and is reset in onFinished. Returning from
 * BindCardActivity with request code 1001 reloads from page 1.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.entity.CardEntity;
import com.brilelin.ecard.ui.adapter.CardListAdapter;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CardListAdapter cardListAdapter;
    /**
     * Set by onRefresh and onLoadMoreRequested before they request a page. The first load started
     * from setListeners does not set it.
     */
    boolean isLoading = false;
    private View notDataView;

    /**
     * Holds the same rows as the adapter: cleared when page 1 arrives and appended to on later
     * pages.
     */
    private ArrayList<CardEntity.DataBean.CardNoBean> listInfos;
    /**
     * Pages start at 1. The page number is advanced before a request and stepped back when a later
     * page fails.
     */
    private int currPage = 1;
    /**
     * Starts at 1, so load-more reports the end until a response provides the real total.
     */
    private int totalPage = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_card_manager;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_my_card_voucher);
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // The empty view is inflated with the recycler's parent for its layout params but is not
        // attached; setEmptyView shows it later.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        listInfos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cardListAdapter = new CardListAdapter();
        recyclerView.setAdapter(cardListAdapter);
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        cardListAdapter.setOnLoadMoreListener(this, recyclerView);
        // The first load starts here, after the refresh and load-more listeners are set; currPage
        // is 1, so the spinner shows.
        getCardList();
    }

    @OnClick({R.id.iv_back, R.id.btn_bind})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind:
                Intent intent = new Intent(this, BindCardActivity.class);
                // 1001 is the code onActivityResult checks before it refreshes the list.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    private void getCardList() {
        // Only the first page shows the pull-to-refresh spinner; later pages rely on the adapter's
        // load-more footer.
        if (1 == currPage) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("currPage", String.valueOf(currPage));
        params.put("pageSize", "20");
        HttpUtil.sendHttpPost(this, Api.GETBINDINGCARDLIST, params, new HttpCallback() {
            @Override
            public void onSuccess(String resultStr) {
                CardEntity bean = GsonUtils.jsonToBean(resultStr, CardEntity.class);
                // Example: on page 1 with 20 cards, the adapter data is replaced; with no cards,
                // the empty view is set. On page 2, the rows are appended to the first 20.
                if (1 == currPage) {
                    listInfos.clear();
                    if (bean.getData() != null && bean.getData().getList() != null
                            && bean.getData().getList().size() > 0) {
                        cardListAdapter.replaceData(bean.getData().getList());
                        listInfos.addAll(bean.getData().getList());
                        // Turns off load-more when the first page does not fill the screen, so it
                        // is not triggered right away.
                        cardListAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                    } else {
                        cardListAdapter.setEmptyView(notDataView);
                    }

                } else if (bean.getData() != null && bean.getData().getList() != null) {
                    // A later page whose data or list is null adds nothing but still reaches
                    // loadMoreComplete below.
                    cardListAdapter.addData(bean.getData().getList());
                    listInfos.addAll(bean.getData().getList());
                }
                if (bean.getData() != null) {
                    // Example: with totalPage 3, onLoadMoreRequested fetches pages 2 and 3, then
                    // calls loadMoreEnd once currPage is 3.
                    totalPage = bean.getData().getTotalPage();
                }
                cardListAdapter.loadMoreComplete();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                // A failed later page is asked for again once the user taps the failed footer.
                if (currPage > 1) {
                    currPage--;
                    cardListAdapter.loadMoreFail();
                } else {
                    cardListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinished() {
                // The spinner and isLoading are reset together, so the next refresh or load-more
                // can start. The load-more footer is reset in onSuccess and onFail.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is in flight; otherwise it restarts from page 1.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getCardList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Checked before isLoading. Example: with currPage 2 and totalPage 2, the footer shows the
        // end and no request is sent.
        if (currPage >= totalPage) {
            cardListAdapter.loadMoreEnd();
            return;
        }
        if (!isLoading) {
            isLoading = true;
            // Incremented before the request; onFail steps it back if this page fails.
            currPage++;
            getCardList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("requestCode===" + requestCode + ";;resultCode==" + resultCode);
        // Any result code, including a cancelled bind, reloads the list from page 1.
        if (requestCode == 1001) {
            onRefresh();
        }
    }
}
