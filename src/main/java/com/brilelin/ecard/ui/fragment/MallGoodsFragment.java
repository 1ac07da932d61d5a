/*
 * Shows a paged two-column grid of mall goods loaded over HTTP, with optional banner headers on
 * the first page, pull-to-refresh, load-more paging and a back-to-top button. firstFromPage starts
 * the first page after a short Handler delay, while refresh and load-more call getHttpGoodsList
 * directly. Every reply lands in goodsListCallback, which passes the data to
 * onStoreGoodsListSuccess and then to setGoodsListData. currPage, totalPage and isLoading are
 * shared by the paging methods and the callback. goodsInfos is kept in the same order as the
 * adapter data, so item clicks can index it.
 */
package com.brilelin.ecard.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.bean.HomeBannerBean;
import com.brilelin.ecard.data.entity.IndexEntity;
import com.brilelin.ecard.data.entity.MallShopGoodsEntity;
import com.brilelin.ecard.ui.activity.WebViewActivity;
import com.brilelin.ecard.ui.adapter.HomeGoodsListAdapter;
import com.brilelin.ecard.view.HomeBannerAdapterView;
import com.brilelin.ecard.view.RecyclerViewSpacesItem;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallGoodsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * sortId, type and mallId are read from the fragment arguments in initData and sent with every
     * goods request.
     */
    private int sortId;
    private int type;
    private String mallId;
    Unbinder unbinder;
    private View notDataView;
    private HomeGoodsListAdapter goodsAdapter;
    /**
     * currPage is the 1-based page being requested. It is advanced before a load-more request and
     * stepped back when that request fails, so after a failure it again names the last page that
     * loaded.
     */
    private int currPage = 1;
    /**
     * totalPage is taken from each reply; onLoadMoreRequested stops asking for pages once currPage
     * reaches it.
     */
    private int totalPage = 1;
    /**
     * isLoading blocks a second refresh or load-more while one is running; onFinished clears it.
     */
    private boolean isLoading = false;
    private RecyclerViewSpacesItem itemDecoration;

    private List<HomeBannerBean> bannerInfos = new ArrayList<>();
    private List<HomeBannerBean> subBannerInfos = new ArrayList<>();
    /**
     * goodsInfos holds the same goods in the same order as the adapter. onItemClick reads detail
     * URLs from it by position, and firstFromPage loads only while it is empty.
     */
    private ArrayList<IndexEntity.ListBean> goodsInfos;
    private int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * The handler carries the delayed first-page request as message 1 to getHttpGoodsList.
     */
    private final Handler handler = new MyHandler(this);
    /**
     * Holds a spacing of 10 for each side, keyed by side name, and is handed to the item
     * decoration in initData.
     */
    private HashMap<String, Integer> spaceValues;

    /**
     * Each handler returns early when refreshLayout is null. That happens after onDestroyView
     * unbinds the views, so a reply that arrives after the view is gone changes nothing.
     */
    private HttpCallback goodsListCallback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            if (refreshLayout == null) {
                return;
            }
            // The load-more footer is reset before parsing, whether or not the reply holds data.
            goodsAdapter.loadMoreComplete();
            MallShopGoodsEntity entity = GsonUtils.jsonToBean(json, MallShopGoodsEntity.class);
            if (entity.getData() != null) {
                onStoreGoodsListSuccess(entity.getData());
            } else {
                // A reply without data shows the empty view only on the first page; on later pages
                // the list stays as it is.
                if (1 == currPage) {
                    goodsAdapter.setEmptyView(notDataView);
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (refreshLayout == null) {
                return;
            }
            // A later page that failed is asked for again when the user taps the footer.
            if (currPage > 1) {
                currPage--;
                goodsAdapter.loadMoreFail();
            }
            // An empty message gives no toast, but the paging state above has already been
            // restored.
            if (StringUtils.isEmpty(msg)) {
                return;
            }
            ToastUtils.showShort(msg);
        }

        @Override
        public void onError(Throwable throwable) {
            if (refreshLayout == null) {
                return;
            }
            ToastUtils.showShort(R.string.net_fail);
        }

        @Override
        public void onFinished() {
            if (refreshLayout == null) {
                return;
            }
            if (refreshLayout != null) {
                // Stopping the spinner and clearing isLoading lets the next pull-to-refresh or
                // load-more go through.
                refreshLayout.setRefreshing(false);
            }
            isLoading = false;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        //下拉刷新颜色
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // The empty view takes its layout params from the RecyclerView's parent but is not
        // attached to it; the adapter shows it through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave sortId and type at 0 and mallId null, and these values are
            // sent as they are.
            sortId = bundle.getInt("sort_id", 0);
            type = bundle.getInt("type", 0);
            mallId = bundle.getString("mall_id");
        }
        goodsInfos = new ArrayList<>();
        goodsAdapter = new HomeGoodsListAdapter();
        // setHeaderAndEmpty(true) keeps the banner headers visible together with the empty view.
        goodsAdapter.setHeaderAndEmpty(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        spaceValues = new HashMap<String, Integer>(16);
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
                // Tapping the empty view retries the first page; firstFromPage does this only
                // while no goods are held.
                firstFromPage();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        goodsAdapter.setOnItemClickListener(this);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested as the end
        // of the list is reached.
        goodsAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Loads only when no goods are held, so calling it again after a page has arrived does
     * nothing. The request goes through MyHandler as message 1 after 20 ms rather than at once.
     */
    public void firstFromPage() {
        if (goodsInfos == null) {
            goodsInfos = new ArrayList<>();
        }
        if (goodsInfos.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 20);
        }
    }

    @OnClick(R.id.tv_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Running sum of vertical scroll offsets: scrolling down adds and scrolling up subtracts, so
     * 300 down and then 295 up leaves 5.
     */
    int mDistance = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mDistance += dy;
            LogUtils.d(this, "mDistance==" + mDistance + ";;;dy==" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (tvTop == null) {
                return;
            }
            switch (newState) {
                // 停止滚动
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When scrolling stops, the back-to-top button reappears only if the net
                    // offset is over 10; with the 5 from the example above it stays hidden.
                    if (mDistance > 10) {
                        tvTop.setVisibility(View.VISIBLE);
                    }
                    LogUtils.d("recyclerview已经停止滚动");
                    break;
                // 拖动滚动
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    LogUtils.d("recyclerview正在被拖拽");
                    // no break
                    // 惯性滚动
                case RecyclerView.SCROLL_STATE_SETTLING:
                    LogUtils.d("recyclerview正在依靠惯性滚动");
                    // Any drag or fling hides the button until the list is idle again.
                    tvTop.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public void onStoreGoodsListSuccess(MallShopGoodsEntity.DataBean data) {
        // A first page rebuilds everything: headers, both goods lists and both banner lists are
        // cleared before new banners are added, so a refresh does not stack old headers.
        if (1 == currPage) {
            goodsAdapter.removeAllHeaderView();
            goodsInfos.clear();
            goodsAdapter.getData().clear();
            bannerInfos.clear();
            subBannerInfos.clear();
            if (data.getBanner() != null && data.getBanner().size() > 0) {
                bannerInfos.addAll(data.getBanner());
                // The main banner's height is 0.48 of the usable width and the sub-banner's 0.31.
                // The sub-banner is added only when its image URL is not empty, and it comes after
                // the main banner.
                setBanners(bannerInfos, 0.48f);
            }
            if (data.getSubBanner() != null && !StringUtils.isEmpty(data.getSubBanner().getImgUrl())) {
                subBannerInfos.add(data.getSubBanner());
                setBanners(subBannerInfos, 0.31f);
            }
        }
        if (data.getGoodsList() != null) {
            setGoodsListData(data.getGoodsList());
        } else {
            if (1 == currPage) {
                goodsAdapter.setEmptyView(notDataView);
            }
        }
    }

    public void setGoodsListData(IndexEntity.GoodsListBean data) {
        // totalPage is refreshed from every reply, so onLoadMoreRequested uses the latest count
        // the server gave.
        totalPage = data.getTotalPage();
        if (1 == currPage) {
            // An empty first page shows the empty view and returns before goodsInfos is filled, so
            // it stays empty and firstFromPage can try again.
            if (data.getList() == null || data.getList().size() == 0) {
                goodsAdapter.setEmptyView(notDataView);
                return;
            }
            // The section title header is added only when a banner header exists, which places it
            // below the banners; without banners the grid starts directly.
            if (goodsAdapter.getHeaderLayoutCount() > 0) {
                setGoodsTitle(getString(R.string.str_fine_choose));
            }
            goodsAdapter.replaceData(data.getList());
            // Load-more is turned off when the first page does not fill the screen, so a short
            // list does not request page 2 on its own.
            goodsAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        } else {
            goodsAdapter.addData(data.getList());
        }
        // Appending in both branches keeps goodsInfos in step with the adapter data for
        // onItemClick.
        goodsInfos.addAll(data.getList());
    }

    private void setBanners(List<HomeBannerBean> bannerInfos, float scale) {
        if (bannerInfos != null && bannerInfos.size() != 0) {
            View headView = getLayoutInflater().inflate(R.layout.item_banner, null, true);
            CardView cv_banner = headView.findViewById(R.id.cv_banner);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_banner.getLayoutParams();
            // The height follows the card's width, which is the screen minus 10 dp margins on each
            // side. For a 1080 px screen at 3 px per dp, dp2px(20) is 60, so a 0.48 banner is
            // (int)(0.48 * 1020) = 489 px tall.
            layoutParams.height = (int) (scale * (screenWidth - ConvertUtils.dp2px(20)));
            layoutParams.setMargins(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), 0);
            cv_banner.setLayoutParams(layoutParams);
            ConvenientBanner banner = headView.findViewById(R.id.cb_banner);
            // Several banners get page dots and turn every 4000 ms; a single banner has looping
            // turned off.
            if (bannerInfos.size() > 1) {
                banner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
                banner.startTurning(4000);
            } else {
                banner.setCanLoop(false);
            }
            banner.setPages(new CBViewHolderCreator<HomeBannerAdapterView>() {
                @Override
                public HomeBannerAdapterView createHolder() {
                    return new HomeBannerAdapterView();
                }
            }, bannerInfos);
            // Marks the item decoration as having a header, then adds the banner card as an
            // adapter header after any existing ones.
            itemDecoration.setHaveHeader(true);
            goodsAdapter.addHeaderView(headView);
        }
    }

    private void setGoodsTitle(String title){
        // Inflates a one-line text header with the given title and appends it after the headers
        // already present.
        View headView = getLayoutInflater().inflate(R.layout.head_text_line, null, true);
        TextView tv_title = headView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        goodsAdapter.addHeaderView(headView);
    }

    /**
     * Holds the fragment only through a WeakReference, so a pending message does not keep it
     * alive. A message triggers getHttpGoodsList only when its what is 1 and the fragment still
     * exists.
     */
    static class MyHandler extends Handler {
        //弱引用的处理 
        WeakReference<MallGoodsFragment> fragmentRef;

        MyHandler(MallGoodsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MallGoodsFragment fragment = fragmentRef.get();
            if (msg.what == 1 && fragment != null) {
                fragment.getHttpGoodsList();
            }
        }
    }

    public void getHttpGoodsList() {
        if (refreshLayout != null) {
            // Only the first page shows the pull-to-refresh spinner; later pages rely on the
            // adapter's load-more footer.
            if (currPage == 1) { //第一次请求，显示刷新中
                refreshLayout.setRefreshing(true);
            }
        }
        // Page size is fixed at 20 items, and currPage picks which slice the server returns.
        HashMap<String, String> params = new HashMap<String, String>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("sortId", String.valueOf(sortId));
        params.put("type", String.valueOf(type));
        params.put("mallId", mallId);
        params.put("currPage", String.valueOf(currPage));
        params.put("pageSize", "20");
        HttpUtil.sendHttpPost(getActivity(), Api.MALL_GOODS_LIST, params,true, goodsListCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes goodsInfos, which holds the same items in the same order as the adapter
        // data.
        bundle.putString("url",
                goodsInfos.get(position).getDetailUrl());
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is running is ignored. Otherwise it restarts from page 1, and
        // onStoreGoodsListSuccess clears the old data when the reply arrives.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getHttpGoodsList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more ends after the last page. With totalPage 3, once page 3 has loaded currPage is
        // 3, so the footer shows the end instead of requesting page 4.
        if (currPage >= totalPage) {
            goodsAdapter.loadMoreEnd();
            return;
        }
        if (!isLoading) {
            isLoading = true;
            // currPage is advanced before the request so the params carry the next page; onFail
            // steps it back if the request fails.
            currPage++;
            getHttpGoodsList();
        }
    }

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
        // Drops any pending first-page message so it cannot fire after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getFragmentResId() {
        return R.layout.fragment_refresh;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView(View view) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills recyclerView, refreshLayout and tvTop and wires taps on tvTop to
        // onViewClicked.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the view fields to null; the refreshLayout checks in goodsListCallback rely
        // on this.
        unbinder.unbind();
    }
}
