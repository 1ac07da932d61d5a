/*
 * Lists industry news for one category id in a vertical list, paged 20 at a time from the
 * news-list endpoint. getInstance stores the id, initView reads it and wires the adapter and
 * listeners, and firstFromPage queues the first load through a handler. A single page counter is
 * shared by pull-to-refresh, load-more and the response callback: refresh resets it to 1,
 * load-more increments it, and a failed later page decrements it. isLoading keeps refresh and
 * load-more from overlapping.
 */
package com.brilelin.ecard.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.entity.InformationListEntity;
import com.brilelin.ecard.ui.activity.WebViewActivity;
import com.brilelin.ecard.ui.adapter.IndustryInformationAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class InformationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * page is the page last requested. It starts at 0 and is set to 1 by firstFromPage or
     * onRefresh before the first request.
     */
    private int page, sortId;
    private IndustryInformationAdapter adapter;
    private ArrayList<InformationListEntity.DataBean.ListBean> listInfos;
    private boolean isLoading = false;
    private View emptyView;

    /**
     * onDestroy removes this handler's pending messages, so a queued load doesn't run after the
     * fragment is destroyed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getInformationListBySortId();
            }
        }

    };

    /**
     * initView reads sortId from these arguments, so the fragment should be created through this
     * method.
     */
    public static InformationFragment getInstance(int sortId) {
        Bundle bundle = new Bundle();
        bundle.putInt("sortId", sortId);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        swipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Starts with no data. Rows arrive only through addData in the request callback.
        adapter = new IndustryInformationAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap under every row, converted to pixels for the current screen.
                outRect.bottom = ConvertUtils.dp2px(10);
            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        sortId = getArguments().getInt("sortId");
        listInfos = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's own data, which is what the list shows.
                InformationListEntity.DataBean.ListBean item = (InformationListEntity.DataBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getDetailUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * Queues page 1 through the handler with a 100 ms delay while listInfos is empty.
     */
    public void firstFromPage() {
        if (null == listInfos) {
            listInfos = new ArrayList<>();
        }
        if (0 == listInfos.size()) {
            page = 1;
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * 根据分类ID获取行业资讯列表
     */
    private void getInformationListBySortId() {
        // Set before the request and cleared in onFinished, so onRefresh and onLoadMoreRequested
        // are ignored while it is true.
        isLoading = true;
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>(16);
        params.put("sortId", String.valueOf(sortId));
        params.put("loginToken", MemberUtils.getToken());
        params.put("currPage", String.valueOf(page));
        params.put("pageSize", "20");
        HttpUtil.sendHttpPost(getContext(), Api.NEWSLIST, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                InformationListEntity entity = GsonUtils.jsonToBean(data, InformationListEntity.class);
                if (page == 1) {
                    // Page 1 clears the old rows before adding, so a refresh replaces the list
                    // rather than appending to it.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                //判断有无数据
                if (entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    adapter.addData(entity.getData().getList());
                }

                //获取数据后，设置上拉加载状态
                adapter.loadMoreComplete();
                //判断是否还有更多数据
                if (entity.getData() == null || (entity.getData() != null && page >= entity.getData().getTotalPage())) {
                    adapter.loadMoreEnd();
                }

                // If the adapter is still empty after this response, load-more ends and the empty
                // view shows, so an empty category doesn't keep asking.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A later page that failed is asked for again when the user taps the footer.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                isLoading = false;
                if (page > 1) {
                    dissmissDialog();
                }
                // Only page 1 turned the spinner on, so only page 1 turns it off.
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull while a later page loads is dropped, and so is the spinner it turned on.
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Restarts at the first page. The success callback then clears the old rows.
        page = 1;
        getInformationListBySortId();
    }

    @Override
    public int getFragmentResId() {
        return R.layout.fragment_information;
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored while any request runs. Otherwise page advances before the request, and onFail
        // steps it back: if page 2 fails, page returns to 1 and the next load-more asks for 2
        // again.
        if (isLoading) return;
        page++;
        getInformationListBySortId();
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
