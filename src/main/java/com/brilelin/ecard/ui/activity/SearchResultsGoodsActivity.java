/*
 * Shows goods search results for a keyword from the launching intent, paging them from the search
 * API into a list or two-column grid with pull-to-refresh and load-more. Every fetch goes through
 * onPostHttpSearch, which posts the current type, sort, keyword and currPage. Its results come
 * back through searchCallback to onSearchResultsSuccess, which fills both the adapter and the
 * searchInfos cache. Sort tabs, the refresh gesture and load-more set currPage, type and sort
 * before fetching. isLoading, cleared only in onFinished, stops a refresh or load-more from
 * starting while one of them is running. The grid/list toggle rebuilds the adapter from
 * searchInfos rather than refetching.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.callback.RecyclerViewOnScrollListener;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.entity.SearchResultsGoodsBean;
import com.brilelin.ecard.ui.adapter.SearchResultsGoodsAdapter;
import com.brilelin.ecard.view.RecyclerViewSpacesItem;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own item-click, load-more and swipe-refresh listener; the first two live on
 * whichever adapter instance is current and are attached through addOnAdapterListeners.
 */
public class SearchResultsGoodsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SearchResultsGoodsActivity";

    @BindView(R.id.iv_view)
    ImageView ivView;
    @BindView(R.id.iv_sort_price)
    ImageView ivSortPrice;
    @BindView(R.id.iv_sort_sales)
    ImageView ivSortSales;
    @BindView(R.id.tv_sort_synthesise)
    TextView tvSortSynthesise;
    @BindView(R.id.tv_sort_new)
    TextView tvSortNew;
    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;
    @BindView(R.id.tv_sort_sales_volume)
    TextView tvSortSalesVolume;
    @BindView(R.id.ll_sort_synthesise)
    LinearLayout llSortSynthesise;
    @BindView(R.id.ll_sort_sales_volume)
    LinearLayout llSortSalesVolume;
    @BindView(R.id.ll_sort_price)
    LinearLayout llSortPrice;
    @BindView(R.id.tv_pull_synthesise)
    TextView tvPullSynthesise;
    @BindView(R.id.tv_pull_hot)
    TextView tvPullHot;
    @BindView(R.id.tv_pull_new)
    TextView tvPullNew;
    @BindView(R.id.ll_pull_view)
    LinearLayout llPullView;
    @BindView(R.id.ll_parent_view)
    LinearLayout llParentView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.rc_search_results)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_search_results)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * Empty-state view handed to the adapter when page 1 comes back empty or without data; tapping
     * it reruns the search.
     */
    private View notDataView;

    private SearchResultsGoodsAdapter adapterResult;
    private LinearLayoutManager listManager;
    private GridLayoutManager gridManager;
    /**
     * Grid decoration pads each side by 10 and list decoration by 0; only one of them is attached
     * at a time, swapped in changerAdapterView.
     */
    private RecyclerViewSpacesItem itemDecorationGrid, itemDecorationList;
    /**
     * Mirrors the adapter's rows in the same order, so onItemClick can index it by position and
     * changerAdapterView can refill a fresh adapter without a request.
     */
    private ArrayList<SearchResultsGoodsBean.DataBean.ListBean> searchInfos;
    private RecyclerViewOnScrollListener recyclerViewOnScrollListener;
    /**
     * 1-based page last requested: reset to 1 by refresh and sort changes, bumped by load-more,
     * stepped back by onFail.
     */
    private int currPage = 1;
    /**
     * Page count from the last successful response; load-more ends once currPage reaches it.
     */
    private int totalPage = 1;
    /**
     * Set by onRefresh and onLoadMoreRequested and cleared only in searchCallback.onFinished.
     */
    private boolean isLoading = false;
    private boolean isRecyclerList = true;
    /**
     * Selected sort tab, one of the TAB_ values below; the sales and price taps read it to choose
     * the next direction.
     */
    private int tabIndex = 1;
    private static final int TAB_ALL = 1;
    private static final int TAB_SALES_ASC = 3;
    private static final int TAB_SALES_DESC = 4;
    private static final int TAB_PRICE_ASC = 5;
    private static final int TAB_PRICE_DESC = 6;
    private int shopType = 0;
    private String shopId = "";
    private String keyword = "";
    private int sortId = 0;
    /**
     * type and sort are the request parameters; changFiltTextColor sets type 1 for all, 2 for
     * price, 3 for sales, with sort 1 ascending and 2 descending.
     */
    private int type = 1;
    private int sort;
    private HashMap<String, Integer> listDecoration, gridDecoration;

    @Override
    protected void setListeners() {
        // notDataView and adapterResult are created in initView, so this must run after it or
        // these calls hit null.
        addOnAdapterListeners();
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current currPage, which is 1 whenever the empty view was set
                // from a first-page response.
                onPostHttpSearch();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // The listener is kept in a field so the back-to-top tap can reset its tracked distance.
        recyclerViewOnScrollListener = new RecyclerViewOnScrollListener(tvTop, recyclerView);
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    /**
     * Listeners belong to the adapter instance, so this runs again each time changerAdapterView
     * builds a new adapter.
     */
    private void addOnAdapterListeners() {
        adapterResult.setOnItemClickListener(this);
        adapterResult.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // 初始化Recycler
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ((ImageView) notDataView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.icon_not_goods);
        ((TextView) notDataView.findViewById(R.id.tv_empty)).setText(R.string.str_search_not_goods);
        searchInfos = new ArrayList<>();
        sortId = getIntent().getIntExtra("category_id", 0);
        // values 2 and 3 are remapped to tabs 4 and 5, and changFiltTextColor at the end
        // recomputes type and sort from the tab, so type_sort 2 leads to tab 4 and a first request
        // with type 3 and sort 2; a value outside the TAB_ constants matches no branch there,
        // leaving type as read and no tab highlighted.
        type = getIntent().getIntExtra("type_sort", 1);
        tabIndex = type;
        if(type == 2){
            sort = 2; tabIndex = 4;
        }else if(type == 3){
            sort = 1; tabIndex = 5;
        }
        shopType = getIntent().getIntExtra("scene_type", 0);
        keyword = getIntent().getStringExtra("search_word");
        // Only the label substitutes an empty string; keyword itself stays null when the extra is
        // absent.
        tvKeyword.setText(keyword == null ? "" : keyword);
        shopId = getIntent().getStringExtra("shop_id");
        listManager = new LinearLayoutManager(this);
        gridManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(listManager);
        gridDecoration = new HashMap<>(16);
        gridDecoration.put("top_decoration", 10);
        gridDecoration.put("bottom_decoration", 10);
        gridDecoration.put("left_decoration", 10);
        gridDecoration.put("right_decoration", 10);
        itemDecorationGrid = new RecyclerViewSpacesItem(gridDecoration);

        listDecoration = new HashMap<>(16);
        listDecoration.put("top_decoration", 0);
        listDecoration.put("bottom_decoration", 0);
        listDecoration.put("left_decoration", 0);
        listDecoration.put("right_decoration", 0);
        itemDecorationList = new RecyclerViewSpacesItem(listDecoration);
        // The screen starts in list mode, so only the list decoration is attached here.
        recyclerView.addItemDecoration(itemDecorationList);

        adapterResult = new SearchResultsGoodsAdapter(R.layout.item_search_results_list);
        recyclerView.setAdapter(adapterResult);
        // 刷新状态
        refreshLayout.setRefreshing(true);
        currPage = 1;
        // Highlights the entry tab and sends the first page request while the spinner switched on
        // above is showing.
        changFiltTextColor(tabIndex);
    }

    private void onPostHttpSearch() {
        // Only a first-page fetch shows the spinner and jumps to the top; later pages keep the
        // scroll position and rely on the adapter's load-more indicator.
        if (currPage == 1 && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            recyclerView.scrollToPosition(0);
        }
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        map.put("type", String.valueOf(type));
        map.put("sort", String.valueOf(sort));
        map.put("keyword", keyword);
        map.put("currPage", String.valueOf(currPage));
        map.put("pageSize", "20");
        HttpUtil.sendHttpPost(context, Api.GET_SEARCH_RESULT, map, true, searchCallback);
    }

    /**
     * Each method returns early when recyclerView is null, so no view is touched once the bound
     * views are gone.
     */
    private HttpCallback searchCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            if (recyclerView == null) {
                return;
            }
            SearchResultsGoodsBean searchInfo = GsonUtils.jsonToBean(result, SearchResultsGoodsBean.class);
            // Without data, page 1 shows the empty view, while on later pages the server message
            // is toasted and the rows already shown stay.
            if (searchInfo.getData() != null) {
                onSearchResultsSuccess(searchInfo.getData().getList(), searchInfo.getData().getTotalPage());
            } else {
                if (1 == currPage) {
                    adapterResult.setEmptyView(notDataView);
                } else {
                    ToastUtils.showShort(searchInfo.getMsg());
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (recyclerView == null) {
                return;
            }
            // The failed page is asked for again on the next load-more.
            if (currPage > 1) {
                currPage--;
            }
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (recyclerView == null) {
                return;
            }
            ToastUtils.showShort(R.string.net_fail);
        }

        @Override
        public void onFinished() {
            if (recyclerView == null) {
                return;
            }
            // Stops the spinner and the load-more indicator and clears isLoading, which lets the
            // next refresh or load-more through.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (adapterResult != null) {
                adapterResult.loadMoreComplete();
            }
            isLoading = false;
        }
    };

    /**
     * Page 1 replaces the rows and later pages append; searchInfos follows the adapter in both
     * cases.
     */
    public void onSearchResultsSuccess(List<SearchResultsGoodsBean.DataBean.ListBean> goodsInfos, int total) {
        totalPage = total;
        if (1 == currPage) {
            // An empty first page only sets the empty view and returns before searchInfos is
            // touched.
            if (goodsInfos == null || goodsInfos.size() == 0) {
                adapterResult.setEmptyView(notDataView);
                return;
            }
            searchInfos.clear();
            // Load-more stays on only while pages remain: totalPage 3 with currPage 1 turns it on,
            // totalPage 1 turns it off.
            adapterResult.setEnableLoadMore(!(currPage >= totalPage));
            adapterResult.replaceData(goodsInfos);
            // Also turns load-more off when the first page does not fill the view, since no scroll
            // would trigger it.
            adapterResult.disableLoadMoreIfNotFullPage(recyclerView);
        } else {
            adapterResult.addData(goodsInfos);
        }
        searchInfos.addAll(goodsInfos);
    }

    @OnClick({R.id.tv_back, R.id.search_layout, R.id.tv_sort_synthesise, R.id.iv_view, R.id.ll_sort_synthesise, R.id.tv_sort_new,
            R.id.tv_sort_sales_volume, R.id.tv_sort_price, R.id.ll_sort_sales_volume, R.id.ll_sort_price, R.id.tv_pull_synthesise,
            R.id.tv_pull_new, R.id.tv_pull_hot, R.id.ll_parent_view, R.id.ll_pull_view, R.id.tv_top
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_top:
                // Zeroes the distance the scroll listener has tracked so it agrees with the jump
                // to position 0.
                recyclerViewOnScrollListener.setmDistance(0);
                recyclerView.scrollToPosition(0);
                tvTop.setVisibility(View.GONE);
                break;
            case R.id.tv_sort_synthesise:
            case R.id.ll_sort_synthesise:
            case R.id.tv_pull_synthesise:
                // Tapping the all tab while it is already selected does not refetch.
                if (tabIndex != TAB_ALL) {
                    changFiltTextColor(TAB_ALL);
                }
                llPullView.setVisibility(View.GONE);
                break;
            case R.id.ll_parent_view:
            case R.id.ll_pull_view:
                llPullView.setVisibility(View.GONE);
                break;
            case R.id.tv_sort_sales_volume:
            case R.id.ll_sort_sales_volume:
                // From any other tab the first sales tap picks descending, and a tap while
                // descending picks ascending; the sort set here is replaced by the value
                // changFiltTextColor derives from the tab.
                if (tabIndex == TAB_SALES_DESC) {
                    sort = 2;
                    changFiltTextColor(TAB_SALES_ASC);
                } else {
                    sort = 1;
                    changFiltTextColor(TAB_SALES_DESC);
                }
                break;
            case R.id.ll_sort_price:
            case R.id.tv_sort_price:
                // Price runs the other way: the first tap picks ascending and a tap while
                // ascending picks descending.
                if (tabIndex == TAB_PRICE_ASC) {
                    sort = 1;
                    changFiltTextColor(TAB_PRICE_DESC);
                } else {
                    sort = 2;
                    changFiltTextColor(TAB_PRICE_ASC);
                }
                break;
            case R.id.iv_view:
                changerAdapterView();
                break;
            case R.id.search_layout:
                start(SearchActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * @param tabIndex 1:综合;3:销量正序;4:销量倒序;5:价格正序;6:价格倒序
     */
    private void changFiltTextColor(int tabIndex) {
        // Everything is reset to gray and neutral arrows before the chosen tab is highlighted, so
        // at most one tab looks selected.
        tvSortSynthesise.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
        tvSortNew.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
        tvSortPrice.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
        tvSortSalesVolume.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_3));
        ivSortPrice.setImageResource(R.drawable.icon_asc_desc);
        ivSortSales.setImageResource(R.drawable.icon_asc_desc);
        if (tabIndex == TAB_ALL) {
            type = 1;
            tvSortSynthesise.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else if (tabIndex == TAB_PRICE_ASC) {
            type = 2;
            sort = 1;
            tvSortPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            ivSortPrice.setImageResource(R.drawable.icon_asc);
        } else if (tabIndex == TAB_PRICE_DESC) {
            type = 2;
            sort = 2;
            tvSortPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            ivSortPrice.setImageResource(R.drawable.icon_desc);
        } else if (tabIndex == TAB_SALES_ASC) {
            type = 3;
            sort = 1;
            tvSortSalesVolume.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            ivSortSales.setImageResource(R.drawable.icon_asc);
        } else if (tabIndex == TAB_SALES_DESC) {
            type = 3;
            sort = 2;
            tvSortSalesVolume.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            ivSortSales.setImageResource(R.drawable.icon_desc);
        }
        // Stored after the branches so the next sales or price tap reads the new direction.
        this.tabIndex = tabIndex;
        // A new sort order starts again from the first page
        currPage = 1;
        onPostHttpSearch();
    }

    private void changerAdapterView() {
        // With no rows loaded the toggle is ignored and the layout mode stays as it is.
        if (searchInfos.size() == 0) {
            return;
        }
        if (isRecyclerList) {
            recyclerView.setLayoutManager(gridManager);
            recyclerView.removeItemDecoration(itemDecorationList);
            recyclerView.addItemDecoration(itemDecorationGrid);
            // The item layout is fixed when the adapter is built, so switching modes needs a new
            // adapter and fresh listeners.
            adapterResult = new SearchResultsGoodsAdapter(R.layout.item_search_results_grid);
            addOnAdapterListeners();
            ivView.setImageResource(R.drawable.icon_recycler_list);
        } else {
            recyclerView.setLayoutManager(listManager);
            recyclerView.removeItemDecoration(itemDecorationGrid);
            recyclerView.addItemDecoration(itemDecorationList);
            adapterResult = new SearchResultsGoodsAdapter(R.layout.item_search_results_list);
            addOnAdapterListeners();
            ivView.setImageResource(R.drawable.icon_recycler_grid);
        }
        recyclerView.setAdapter(adapterResult);
        // The new adapter gets the same load-more state and the cached rows, so paging continues
        // from currPage without a request.
        adapterResult.setEnableLoadMore(!(currPage >= totalPage));
        adapterResult.replaceData(searchInfos);
        isRecyclerList = !isRecyclerList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (WidgetHelps.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.ll_item_search_results) {
            // position indexes searchInfos, which holds the adapter's rows in the same order.
            SearchResultsGoodsBean.DataBean.ListBean searchInfo = searchInfos.get(position);
            String detailUrl = searchInfo.getDetailUrl();
            // Without a detail URL the item opens H5.GOODS_DETAIL followed by its goods id.
            bundle.putString("url", StringUtils.isEmpty(detailUrl) ? H5.GOODS_DETAIL + searchInfo.getGoodsId() : detailUrl);
            openActivity(WebViewActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With currPage 2 and totalPage 2 this shows the end state instead of asking for page 3;
        // calls while a request is running are ignored.
        if (currPage >= totalPage) {
            adapterResult.loadMoreEnd();
        } else if (!isLoading) {
            isLoading = true;
            // Bumped before the request; onFail steps it back so the same page is asked for again.
            currPage += 1;
            onPostHttpSearch();
        }
    }

    @Override
    public void onRefresh() {
        // A swipe during a running load-more is ignored here; that request's onFinished still
        // stops the spinner.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            onPostHttpSearch();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_results_goods;
    }


    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
