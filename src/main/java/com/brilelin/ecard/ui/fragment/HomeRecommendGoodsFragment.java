/*
 * Shows a two-column grid of goods loaded page by page from the index endpoint, filtered by the
 * sort and type ids from the fragment arguments. onActivityCreated sets up the views and
 * listeners, and firstFromPage queues page 1 through a handler that calls getHttpGoodsList. One
 * shared callback sends each parsed page to setData, which replaces the adapter's data for page 1
 * and appends later pages, keeping goodsInfos in the same order so a click position can open that
 * entry's detail address. currPage, totalPage and isLoading are shared by the load-more listener
 * and that callback.
 */
package com.brilelin.ecard.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.entity.IndexEntity;
import com.brilelin.ecard.data.event.GoTopEvent;
import com.brilelin.ecard.ui.activity.WebViewActivity;
import com.brilelin.ecard.ui.adapter.HomeGoodsListAdapter;
import com.brilelin.ecard.view.RecyclerViewSpacesItem;
import com.brilelin.ecard.view.ScrollableHelper;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's item-click and load-more listener, and hands its RecyclerView to
 * ScrollableHelper through getScrollableView.
 */
public class HomeRecommendGoodsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ScrollableHelper.ScrollableContainer {
    private static final String TAG = "HomeRecommendGoodsFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;
    private HomeGoodsListAdapter goodsAdapter;
    private ArrayList<IndexEntity.ListBean> goodsInfos;
    private View notDataView;
    /**
     * currPage is the page last asked for and starts at 1. totalPage comes from each response and
     * caps load-more. sortId and classifyType stay 0 when the arguments lack them.
     */
    private int currPage = 1, sortId, totalPage = 1, classifyType;
    private boolean isLoading = false;
    /**
     * Created with the fragment so delayed loads queued by firstFromPage reach it. onDestroy drops
     * any messages still pending.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Static, and holds the fragment only through a weak reference, so a message still queued
     * after the fragment is collected finds null and does nothing.
     */
    static class MyHandler extends Handler {
        WeakReference<HomeRecommendGoodsFragment> fragmentRef;

        MyHandler(HomeRecommendGoodsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeRecommendGoodsFragment fragment = fragmentRef.get();
            switch (msg.what) {
                // What 1 is the only message sent, by firstFromPage.
                case 1:
                    if (fragment != null) {
                        fragment.getHttpGoodsList();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView and initData must run before setListener, because setListener attaches
        // listeners to the empty view and the adapter that those two create.
        initView();
        initData();
        setListener();
    }

    /**
     * Left empty. Setup runs from onActivityCreated through the private initView overload instead.
     */
    @Override
    public void initView(View view) {

    }

    private void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Inflated against the list's parent without attaching it, so setEmptyView can show it
        // later with suitable layout params.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave both ids at 0, and they are still sent with every request.
            sortId = args.getInt("sort_id", 0);
            classifyType = args.getInt("type", 0);
        }
        goodsInfos = new ArrayList<>();
        goodsAdapter = new HomeGoodsListAdapter();
        // Two columns. The spacing map below gives 10 on each side of every item.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        spaceValues = new HashMap<>();
        spaceValues.put("top_decoration", 10);
        spaceValues.put("bottom_decoration", 10);
        spaceValues.put("left_decoration", 10);
        spaceValues.put("right_decoration", 10);
        itemDecoration = new RecyclerViewSpacesItem(spaceValues);
        recyclerView.addItemDecoration(itemDecoration);

    }

    private void setListener() {
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries page 1, but only while goodsInfos holds nothing.
                firstFromPage();
            }
        });
        goodsAdapter.setOnItemClickListener(this);
        // The adapter needs the RecyclerView to watch its scroll position for load-more. The
        // adapter is attached only after its listeners are set.
        goodsAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(goodsAdapter);
    }

    RecyclerViewSpacesItem itemDecoration;
    HashMap<String, Integer> spaceValues;

    /**
     * Queues page 1 only when no goods are held, so repeated calls don't refetch. The 20 ms
     * message makes the request run on a later main-loop pass rather than inside the caller.
     */
    public void firstFromPage() {
        if (null == goodsInfos) {
            goodsInfos = new ArrayList<>();
        }
        if (0 == goodsInfos.size()) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 20);
        }
    }

    public void setData(IndexEntity.GoodsListBean goodsListBean) {
        // totalPage is stored before any early return, so onLoadMoreRequested sees the new bound
        // even when the list comes back empty.
        totalPage = goodsListBean.getTotalPage();
        if (1 == currPage) {
            // An empty first page shows the empty view and returns before goodsInfos is touched,
            // so firstFromPage will still try again.
            if (goodsListBean.getList() == null || goodsListBean.getList().size() == 0) {
                goodsAdapter.setEmptyView(notDataView);
                return;
            } else {
                // goodsInfos is cleared here and refilled below with the same list the adapter
                // receives, so a click position indexes both alike.
                goodsInfos.clear();
                goodsAdapter.replaceData(goodsListBean.getList());
                // Stops load-more when page 1 doesn't fill the screen, so a short list doesn't
                // trigger a pointless second request.
                goodsAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            }
        } else {
            // A later page without a list adds nothing.
            if (goodsListBean.getList() == null) {
                return;
            }
            goodsAdapter.addData(goodsListBean.getList());
        }
        // Reached for page 1 with data and for later pages with a non-null list. For example, 20
        // goods on page 1 and then 20 on page 2 leave 40 entries.
        goodsInfos.addAll(goodsListBean.getList());
    }

    /**
     * 获取商品列表
     */
    public void getHttpGoodsList() {
        // Only the first page turns on the pull-down spinner. Later pages show the adapter's
        // load-more footer instead.
        if (null != refreshLayout && 1 == currPage) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("sortId", String.valueOf(sortId));
        params.put("classifyType", String.valueOf(classifyType));
        params.put("currPage", String.valueOf(currPage));
        params.put("pageSize", "20");
        // The reply goes to goodsListCallback, which serves the first and later pages alike and
        // reads currPage to tell them apart.
        HttpUtil.sendHttpPost(getActivity(), Api.INDEX, params, true, goodsListCallback);
    }

    private HttpCallback goodsListCallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            // A null refreshLayout means the bound views have been cleared, so a reply arriving
            // after the view is gone changes nothing.
            if (null == refreshLayout) {
                return;
            }
            IndexEntity indexEntity = GsonUtils.jsonToBean(data, IndexEntity.class);
            // A response without a data block shows the empty view on page 1 and is ignored on
            // later pages.
            if (null != indexEntity.getData()) {
                setData(indexEntity.getData().getGoodsList());
            } else if (1 == currPage) {
                goodsAdapter.setEmptyView(notDataView);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (null == refreshLayout) {
                return;
            }
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (currPage > 1) {
                currPage--;
            }
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }

        }

        @Override
        public void onError(Throwable t) {
            if (null == refreshLayout) {
                return;
            }
            // Same step-back as onFail. A transport error shows a fixed network-failure message
            // rather than the server's text.
            if (currPage > 1) {
                currPage--;
            }
            ToastUtils.showShort(R.string.net_fail);
        }

        @Override
        public void onFinished() {
            // Cleared on success, failure and error alike, and also once the view is gone, so the
            // next load-more request can start.
            isLoading = false;
            if (null == refreshLayout) {
                return;
            }
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
            }
            if (null != goodsAdapter) {
                // Resets the footer so that scrolling further can request the next page.
                goodsAdapter.loadMoreComplete();
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a tap that follows another too quickly, so one click opens one page.
        if (WidgetHelps.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The position indexes goodsInfos, which setData keeps in the same order as the adapter's
        // data.
        bundle.putString("url", goodsInfos.get(position).getDetailUrl());
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }

    @Override
    public void onLoadMoreRequested() {
        // At or past totalPage the footer shows the end. Otherwise isLoading blocks a second
        // request while one is in flight, and the page advances before the request (a failure
        // steps it back).
        if (currPage >= totalPage) {
            goodsAdapter.loadMoreEnd();
        } else if (!isLoading) {
            isLoading = true;
            currPage++;
            getHttpGoodsList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoTopEvent(GoTopEvent event) {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Override
    public int getFragmentResId() {
        // The layout that holds recyclerView, refreshLayout and tvTop, which the generated binding
        // class looks up by id.
        return R.layout.fragment_refresh;
    }

    @Override
    public View getScrollableView() {
        // Exposes the grid through ScrollableHelper's container interface.
        return recyclerView;
    }

    /**
     * Running total of vertical scroll in pixels. Scrolling down adds and scrolling up subtracts,
     * so returning to the start brings it back toward 0.
     */
    int mDistance = 0;

    /**
     * RecyclerView的OnScroll滑动监听
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy is the pixel change since the previous call, so summing it gives the offset from
            // where counting began.
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (null == tvTop) {
                return;
            }
            switch (newState) {
                // Dragging has no break and falls into the settling case, so tvTop is hidden in
                // both states while the grid moves.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    tvTop.setVisibility(View.GONE);
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When scrolling stops, tvTop shows only if the total is above 10. For
                    // example, 300 shows it, while 5 leaves it hidden as dragging left it.
                    if (mDistance > 10) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending page-1 load so the handler doesn't fire after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
