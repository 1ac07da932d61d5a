/*
 * Lists the user's authorization records page by page: pull-to-refresh reloads from page one, and
 * scrolling to the end loads the next page. Both triggers go through accreditList, which posts the
 * token, the current page and a fixed page size of 10, then appends the results to the adapter.
 * The isLoading flag is set before each request and cleared in onFinished, so refresh and
 * load-more are ignored while a request is running. Page one shows the swipe spinner and later
 * pages show the loading dialog. The same page test turns each off when the request finishes.
 */
package com.brilelin.ecard.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.entity.ECardAccredictRecordEntity;
import com.brilelin.ecard.ui.adapter.EcardAccreditRecordAdapter;

import java.util.HashMap;

public class EcardAccreditRecordActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Starts with no data; rows arrive only through addData.
     */
    private EcardAccreditRecordAdapter adapter;
    private View emptyView;
    /**
     * True from the start of a request until onFinished, whatever the outcome.
     */
    private boolean isLoading;
    /**
     * 1-based page to request next; refresh resets it to 1 and load-more advances it before the
     * call.
     */
    private int page = 1;

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_accredict_list;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_my_authorization_record);
        swipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EcardAccreditRecordAdapter(R.layout.item_accredict_record, null);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Inflated against the RecyclerView's parent without attaching, so it gets matching layout
        // params but appears only once set as the adapter's empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // The first load runs immediately with page 1.
        accreditList();
    }

    private void accreditList(){
        isLoading = true;
        if(page>1){
            showLodingDialog();
        }
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken()); //用户token
        map.put("currPage",String.valueOf(page)); //页码
        map.put("pageSize","10"); //每页的记录数
        HttpUtil.sendHttpPost(EcardAccreditRecordActivity.this, Api.ACCREDITLIST, map, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                ECardAccredictRecordEntity entity = GsonUtils.jsonToBean(result, ECardAccredictRecordEntity.class);
                if (page == 1) {
                    // Page one replaces the list, so old rows are dropped before the new ones are
                    // added; later pages append.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                if (entity.getData() != null && entity.getData().getAccreditList() != null&&entity.getData().getAccreditList().size()>0) {
                    adapter.addData(entity.getData().getAccreditList());
                }
                adapter.loadMoreComplete();
                // Stops further load-more when page reaches the server's total, e.g. page 3 with
                // totalPage 3, or when the response has no data section.
                if (entity.getData()==null||(entity.getData()!=null&&page >= entity.getData().getTotalPage())) {
                    adapter.loadMoreEnd();
                }
                // When the adapter holds no rows at all after this response, it shows the empty
                // view and disables load-more.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                isLoading = false;
                // Reads page's current value, which can't change mid-request because isLoading
                // blocks both triggers.
                if (page > 1) {
                    dissmissDialog();
                }
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (isLoading) {
            return;
        }
        page = 1;
        accreditList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (isLoading) {
            return;
        }
        page++;
        accreditList();
    }

    @OnClick(R.id.iv_back) protected void onBack() {
        finish();
    }
}
