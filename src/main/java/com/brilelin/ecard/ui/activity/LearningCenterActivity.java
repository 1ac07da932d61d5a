/*
 * Shows a paged list of learning items from the learning center endpoint, with pull-to-refresh,
 * load-more and, on page 1 of the unfiltered view, a banner header and a title header. initView
 * reads the category id and title from the intent, builds the adapter over listRow and requests
 * page 1. onRefresh resets currPage to 1 and onLoadMoreRequested advances it, both guarded by
 * isLoading, which onFinished clears. A page-1 response rebuilds the headers and replaces the
 * rows, while later pages append. Tapping a row opens its detail URL in WebViewActivity.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.bean.HomeBannerBean;
import com.brilelin.ecard.data.entity.LearningCenterEntity;
import com.brilelin.ecard.ui.adapter.LearningCenterAdapter;
import com.brilelin.ecard.view.HomeBannerAdapterView;
import com.brilelin.ecard.widget.RoundedImageView;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学习中心
 */
public class LearningCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;

    /**
     * Defaults to 0 when the intent has no sort_id; only 0 gets the banner and title headers.
     */
    private int sortId;//分类ID
    private String title;

    /**
     * Set by onRefresh and onLoadMoreRequested, cleared in onFinished; the first request from
     * initView does not set it.
     */
    private boolean isLoading = false;

    /**
     * Used as the adapter's empty view; tapping it requests the current page again.
     */
    private View notDataView;
    /**
     * Inflated once and re-added after every page-1 response with sortId 0, after
     * removeAllHeaderView has dropped the old copy.
     */
    private View headerTitle;

    /**
     * 1-based page sent to the server; page 1 shows the refresh spinner and triggers the header
     * rebuild.
     */
    private int currPage = 1;

    private ArrayList<LearningCenterEntity.DataBean.RowBean> listRow;
    private ArrayList<HomeBannerBean> listBanner;//大图轮播
    /**
     * 小图推荐
     */
    private ArrayList<HomeBannerBean> listSubBanner;
    /**
     * 小图推荐控件
     */
    private ArrayList<RoundedImageView> listIvSubBanner;

    private LearningCenterAdapter centerAdapter;

    /**
     * Taken from each response's list; it stays 0 until the first response, so an earlier
     * load-more request just ends loading.
     */
    private int totalPage;

    @Override
    public void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        sortId = getIntent().getIntExtra("sort_id", 0);
        title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.str_learning_center);
        }
        tvTitle.setText(title);
        // The parent is passed so layout params resolve, but attachToRoot is false because the
        // adapter places these views itself.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        headerTitle = getLayoutInflater().inflate(R.layout.header_view_learning_center_title, (ViewGroup) recyclerView.getParent(), false);

        listRow = new ArrayList<>();
        listBanner = new ArrayList<>();
        listSubBanner = new ArrayList<>();
        listIvSubBanner = new ArrayList<>();
        centerAdapter = new LearningCenterAdapter(listRow);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(centerAdapter);

        getLearningCenterContent();
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        centerAdapter.setOnLoadMoreListener(this, recyclerView);
        notDataView.setOnClickListener(view -> getLearningCenterContent());
        centerAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_learning_center;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查询学习中心内容
     */
    private void getLearningCenterContent() {
        // Only page 1 shows the pull spinner; later pages rely on the adapter's load-more footer.
        if (refreshLayout != null && 1 == currPage) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken());
        map.put("currPage", String.valueOf(currPage));
        map.put("pageSize", "20");
        map.put("sortId", String.valueOf(sortId));

        HttpUtil.sendHttpPost(context, Api.LEARNING_CENTER, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // recyclerView is nulled by LearningCenterActivity_ViewBinding.unbind, so a
                // response arriving after that is dropped; onFail, onError and onFinished check
                // the same way.
                if (recyclerView == null) {
                    return;
                }
                LearningCenterEntity.DataBean dataBean = GsonUtils.jsonToBean(result, LearningCenterEntity.class).getData();
                if (dataBean != null) {
                    // Clearing the lists and headers first keeps a refresh from stacking duplicate
                    // banners or sub-banner image views.
                    if (1 == currPage) {
                        //只有第一页才有轮播
                        boolean haveTopBanners = false;
                        centerAdapter.removeAllHeaderView();//移除原所有头部
                        listRow.clear();
                        listBanner.clear();
                        listSubBanner.clear();
                        listIvSubBanner.clear();

                        if (dataBean.getBanner() != null && dataBean.getBanner().size() > 0) {
                            listBanner.addAll(dataBean.getBanner());
                        }
                        if (dataBean.getSubBanner() != null && dataBean.getSubBanner().size() > 0) {
                            listSubBanner.addAll(dataBean.getSubBanner());
                        }
                        //有轮播控件数据
                        if ((listBanner.size() > 0 || listSubBanner.size() > 0) && sortId == 0) {
                            //顶部轮播大图
                            setTopBannersData();
                            haveTopBanners = true;
                        }

                        //如果集合数据为空并且没有轮播数据
                        if ((dataBean.getList() == null || dataBean.getList().getRow() == null || dataBean.getList().getRow().size() == 0)
                                && !haveTopBanners) {
                            centerAdapter.setEmptyView(notDataView);
                            return;
                        } else {
                            // Added after setTopBannersData, so the title header sits below the
                            // banner header.
                            if (sortId == 0) {

                                centerAdapter.addHeaderView(headerTitle);
                            }
                        }
                    }

                    if (dataBean.getList() != null) {
                        totalPage = dataBean.getList().getTotalPage();
                        if (dataBean.getList().getRow() != null) {
                            if (1 == currPage) {
                                // Page 1 replaces the adapter data; if those rows do not fill the
                                // screen, load-more is switched off.
                                centerAdapter.replaceData(dataBean.getList().getRow());
                                centerAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                            } else {
                                // Later pages append to the rows already shown.
                                centerAdapter.addData(dataBean.getList().getRow());
                            }
                        }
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
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable e) {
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
                // onFinished runs after success and after failure, so the dialog, spinner, footer
                // and isLoading are always reset here.
                dissmissDialog();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (centerAdapter != null) {
                    centerAdapter.loadMoreComplete();
                }
                isLoading = false;
            }
        });
    }

    /**
     * 头部轮播数据设置
     */
    private void setTopBannersData() {
        // Margin of 10 dp, applied on every side of the large banner.
        int margin = ConvertUtils.dp2px(10.0f);
        View headerView = getLayoutInflater().inflate(R.layout.header_view_learning_center_banner, null, true);
        ConvenientBanner cbBanner = headerView.findViewById(R.id.cb_banner);
        LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) cbBanner.getLayoutParams();
        // Height is 48% of screen width, e.g. 1080 px wide gives (int) 518.4 = 518 px.
        bannerLayoutParams.height = (int) (0.48f * ScreenUtils.getScreenWidth());
        bannerLayoutParams.setMargins(margin, margin, margin, margin);

        //banner
        if (listBanner.size() > 0) {
            // With two or more banners, page indicators are shown and the banner auto-turns every
            // 4000 ms; a single banner has looping turned off.
            if (listBanner.size() > 1) {
                cbBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
                cbBanner.startTurning(4000);
            } else {
                cbBanner.setCanLoop(false);
            }
            cbBanner.setPages(new CBViewHolderCreator<HomeBannerAdapterView>() {
                @Override
                public HomeBannerAdapterView createHolder() {
                    return new HomeBannerAdapterView();
                }
            }, listBanner);
            cbBanner.setLayoutParams(bannerLayoutParams);
            cbBanner.setVisibility(View.VISIBLE);
        } else {
            cbBanner.setVisibility(View.GONE);
        }

        //小图推荐
        LinearLayout llSubBanner = headerView.findViewById(R.id.cb_sub_banner);
        RoundedImageView ivSub1 = llSubBanner.findViewById(R.id.iv_sub1);
        //设置不规则图片
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSub1.getLayoutParams();
        // Only the first small image is resized: e.g. 1080 / 3.75 = 288 px wide and (int) 316.8 =
        // 316 px high.
        int width = (int) (ScreenUtils.getScreenWidth() / 3.75f);
        layoutParams.width = width;
        layoutParams.height = (int) (width * 1.1f);
        ivSub1.setLayoutParams(layoutParams);

        // Collects the five small image slots in order iv_sub1 to iv_sub5; index i of this list
        // pairs with index i of listSubBanner.
        listIvSubBanner.add(ivSub1);
        listIvSubBanner.add(llSubBanner.findViewById(R.id.iv_sub2));
        listIvSubBanner.add(llSubBanner.findViewById(R.id.iv_sub3));
        listIvSubBanner.add(llSubBanner.findViewById(R.id.iv_sub4));
        listIvSubBanner.add(llSubBanner.findViewById(R.id.iv_sub5));


        if (listSubBanner.size() > 0) {
            int size = listIvSubBanner.size();
            // Walks all five slots, whatever the number of sub banners.
            for (int i = 0; i < size; i++) {
                RoundedImageView ivSub = listIvSubBanner.get(i);
                try {
                    // With fewer than five sub banners this throws IndexOutOfBoundsException for
                    // the extra slots. Example: three banners leave slots 4 and 5 to the catch,
                    // which shows the default image with no click listener.
                    HomeBannerBean bannerBean = listSubBanner.get(i);
                    ivSub.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageDisplayUtil.display(context, bannerBean.getImgUrl(), ivSub, R.drawable.img_bg_default);
                    ivSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转签章
                            SignMarkJumpHelper.jump2SignMark(bannerBean.getSignId(), bannerBean.getMarkId(), bannerBean.getDetailUrl(), bannerBean.getTitle());
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e("setTopBannersData=====" + e.getMessage());
                    ivSub.setImageResource(R.drawable.img_bg_default);
                }
            }
            llSubBanner.setVisibility(View.VISIBLE);
        } else {
            llSubBanner.setVisibility(View.GONE);
        }
        // Added before headerTitle, because onSuccess calls this method first.
        centerAdapter.addHeaderView(headerView);

    }

    @Override
    public void onRefresh() {
        // A pull during an ongoing load is ignored.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getLearningCenterContent();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops at the last page, e.g. totalPage 3 and currPage 3 ends load-more without a
        // request.
        if (currPage >= totalPage) {
            centerAdapter.loadMoreEnd();
            return;
        }
        if (!isLoading) {
            isLoading = true;
            // The page is advanced before the request; onFail steps it back so the same page is
            // requested again.
            currPage++;
            getLearningCenterContent();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //防止快速重复点击
        if (WidgetHelps.isFastDoubleClick()) {
            return;
        }
        // position indexes listRow, the list the adapter was built on.
        LearningCenterEntity.DataBean.RowBean rowBean = listRow.get(position);
        //跳转详情
        Bundle bundle = new Bundle();
        //传入需要加载的网页地址
        bundle.putString("url", rowBean.getDetailUrl());
        start(WebViewActivity.class, bundle);
    }
}
