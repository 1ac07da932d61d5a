/*
 * Builds the home screen from one server response and keeps it in step with login, unread-message
 * and scroll state. A refresh goes through onRefresh, guarded by isLoading, to getIndexData; the
 * response is handed to onHomeDataSuccess, which clears the module container and rebuilds it one
 * module at a time according to each module's type, then appends a footer. Swipe-to-refresh, login
 * events, read-message events and the delayed message queued by firstFromPage all start that same
 * path. Scroll callbacks from ScrollableLayout enable or disable pull-to-refresh and show the
 * back-to-top button, and page changes point the scrollable layout at the selected tab's fragment.
 */
package com.brilelin.ecard.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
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
import com.brilelin.ecard.data.entity.IndexEntity;
import com.brilelin.ecard.data.entity.TabLayoutEntity;
import com.brilelin.ecard.data.event.GoTopEvent;
import com.brilelin.ecard.data.event.LoginEvent;
import com.brilelin.ecard.data.event.ReadMsgEvent;
import com.brilelin.ecard.ui.activity.LoginActivity;
import com.brilelin.ecard.ui.activity.MmscActivity;
import com.brilelin.ecard.ui.activity.MmscTabActivity;
import com.brilelin.ecard.ui.activity.SearchActivity;
import com.brilelin.ecard.ui.activity.WebViewActivity;
import com.brilelin.ecard.ui.adapter.HomeGoodsListAdapter;
import com.brilelin.ecard.ui.adapter.HomeTabSortAdapter;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;
import com.brilelin.ecard.view.HomeBannerAdapterView;
import com.brilelin.ecard.view.RecyclerViewSpacesItem;
import com.brilelin.ecard.view.ScrollableLayout;
import com.brilelin.ecard.view.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own refresh gesture, outer scrolling and pager page changes;
 * setListeners registers it for all three.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ScrollableLayout.OnScrollListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_module_view)
    LinearLayout llModuleView;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.iv_msg_unread)
    ImageView ivMsgUnread;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_top)
    TextView tvTop;

    /**
     * Modules from the last successful response; firstFromPage treats an empty list as "not loaded
     * yet".
     */
    private ArrayList<IndexEntity.ModuleListBean> moduleListInfos = new ArrayList<>();
    private ArrayList<IndexEntity.ListBean> recommendInfos = new ArrayList<>();

    /**
     * Tab entities, titles and fragments are parallel lists where index i describes tab i, and the
     * pager adapter and onPageSelected rely on that order.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Set by onRefresh and cleared in onFinished, so at most one home request is in flight and
     * extra refresh triggers are dropped.
     */
    private boolean isLoading = false;

    /**
     * Unread flags come from the last response; isUnReadMsg picks the message icon in onScroll,
     * and either flag lets onReadMsgEvent reload the page.
     */
    private boolean isUnReadMsg = false;
    private boolean isUnReadGG = false;
    private int current2max = 0;


    @Override
    public int getFragmentResId() {
        return R.layout.fragment_home;
    }

    /**
     * Reads the screen width here, before any response arrives, because every module builder sizes
     * its images from screenWidth.
     */
    @Override
    public void initView(View rootView) {

        //下拉刷新进度颜色
        refreshLayout.setColorSchemeResources(AppConfig.colors);

        //获取屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth();

        // Passes the title bar height, less 2 px, to ScrollableLayout as its max gap.
        scrollableLayout.setMaxGap((int) getResources().getDimension(R.dimen.default_title_height) - 2);

        scrollableLayout.setShowTablayout(false);

        // Bottom margin handed to ScrollableLayout, converted from 100 dp to pixels for the
        // current screen density.
        scrollableLayout.setBtmMarg(ConvertUtils.dp2px(100));

    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    /**
     * Reloads on any login event, whether isSuccess is true or false; it runs on the main thread
     * because the reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        LogUtils.i("onLoginEvent====" + event.isSuccess);
        onRefresh();
    }

    /**
     * Reloads only when the last response flagged something unread, so the badge and notice marker
     * can clear; when nothing was flagged, the event is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadMsgEvent(ReadMsgEvent event) {
        LogUtils.i("onReadMsgEvent====" + "isUnReadGG====" + isUnReadGG + ";;;" + "isUnReadMsg===" + isUnReadMsg);
        if (isUnReadGG || isUnReadMsg) {
            onRefresh();
        }
    }

    /**
     * Lazy first load: it queues message 1 with a 20 ms delay only while no modules have been
     * loaded. If it is called several times before the response arrives, several messages are
     * queued, but onRefresh's isLoading check drops the repeats.
     */
    public void firstFromPage() {
        if (moduleListInfos == null) {
            moduleListInfos = new ArrayList<>();
        }
        if (moduleListInfos.size() == 0) {
            handler.sendEmptyMessageDelayed(1, 20);

        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment; message 1 is the only one handled, and it starts a refresh.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onRefresh();
            }
        }
    };

    @Override
    protected void setListeners() {
        // The fragment handles all three callbacks itself: pull-to-refresh, outer scroll position,
        // and tab page changes.
        refreshLayout.setOnRefreshListener(this);
        scrollableLayout.setOnScrollListener(this);
        viewPager.setOnPageChangeListener(this);

    }

    @OnClick({R.id.iv_search, R.id.iv_msg, R.id.tv_top})
    public void onViewClicked(View view) {
        // Ignores rapid repeat taps so one click cannot open the same screen twice.
        if (WidgetHelps.isFastDoubleClick())
            return;

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_search:
                // The search screen is opened with scene_type set to 1.
                bundle.putInt("scene_type", 1);
                ActivityUtils.startActivity(bundle, SearchActivity.class);
                break;
            case R.id.iv_msg:

                // Messages need a logged-in user; otherwise the login screen opens and the message
                // screen does not.
                if (!MemberUtils.isLogin()) {
                    start(LoginActivity.class);
                    return;
                }
                start(MmscActivity.class);
                break;

            case R.id.tv_top:
                // Scrolls the outer layout back to the top, hides the button at once and posts a
                // GoTopEvent for any subscriber that also has to reset its position.
                scrollableLayout.scrollTo(0, 0);
                tvTop.setVisibility(View.GONE);
                EventBus.getDefault().post(new GoTopEvent());
                break;

        }
    }

    /**
     * Shows the spinner before the request; the spinner is turned off again in onFinished whether
     * the call succeeds or fails.
     */
    public void getIndexData() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>(16);
        // Requests the first page of 20 items for sort id 0, together with the current login
        // token.
        params.put("loginToken", MemberUtils.getToken());
        params.put("sortId", "0");
        params.put("currPage", "1");
        params.put("pageSize", "20");
        HttpUtil.sendHttpPostCache(mContext, Api.INDEX, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A null binding means the view has already been torn down, so the response is
                // dropped rather than written into missing views.
                if (refreshLayout == null)
                    return;

                IndexEntity indexEntity = GsonUtils.jsonToBean(result, IndexEntity.class);

                // When data is null, the views built by the previous response stay on screen
                // unchanged.
                if (indexEntity.getData() != null) {
                    onHomeDataSuccess(indexEntity.getData());
                }

            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                // The loading flag is cleared even when the view is no longer bound, so a later
                // refresh is not dropped.
                isLoading = false;
                if (refreshLayout == null)
                    return;

                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Clears all views and lists first, so each response replaces the screen instead of adding to
     * it; tabs and pager stay hidden unless a module later shows them.
     */
    public void onHomeDataSuccess(IndexEntity.DataBean dataBean) {
        llModuleView.removeAllViews();
        moduleListInfos.clear();
        recommendInfos.clear();
        mTabEntities.clear();
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // With a null module list, the container is left empty with no footer.
        if (dataBean.getModuleList() != null) {

            moduleListInfos.addAll(dataBean.getModuleList());

            int moduleCount = dataBean.getModuleList().size();
            for (int i = 0; i < moduleCount; i++) {
                IndexEntity.ModuleListBean module = dataBean.getModuleList().get(i);

                // Chooses a builder by module type: 15 is the title bar; 2, 3 and 4 are skipped; 5
                // is a single advert; 19 is a double advert; and 9 is a mall block. Other types
                // add nothing. For example, types [15, 5, 9] show the toolbar, add the single
                // advert, then the mall block, and then the footer.
                if (module.getModuleType() == 15) {
                    initTitleBar(module);
                } else if (module.getModuleType() == 2
                        || module.getModuleType() == 3
                        || module.getModuleType() == 4) {
                    //这些模块暂不展示
                } else if (module.getModuleType() == 5) {
                    //单广告展示
                    initAdvertSingleView(module);
                } else if (module.getModuleType() == 19) {
                    //双广告展示
                    initAdvertDoubleView(module);
                } else if (9 == module.getModuleType()) {
                    //商城展示
                    initMallShopView(module);
                }
            }
            // The footer goes in after every module, so it is always the last child of the
            // container.
            initLoadMoreNotView();
        }
    }

    /**
     * isUnread set to 1 gives the badge icon and marks unread. The flag outlives this call:
     * onScroll uses it to pick the icon on every scroll, and onReadMsgEvent uses it to decide
     * whether to reload.
     */
    private void initTitleBar(IndexEntity.ModuleListBean dataBean) {
        rlToolbar.setVisibility(View.VISIBLE);
        if (dataBean.getIsUnread() == 1) {
            ivMsg.setImageResource(R.drawable.icon_msg_un_home);
            isUnReadMsg = true;
        } else {
            ivMsg.setImageResource(R.drawable.icon_msg_home);
            isUnReadMsg = false;
        }
    }


    /**
     * Screen width in pixels, cached once in initView and shared by every size calculation and by
     * the scroll thresholds.
     */
    private int screenWidth;

    /**
     * Banner height is the inset width divided by the image ratio. On a 1080 px screen at density
     * 3, 20 dp is 60 px, so the width is 1020; a ratio of 2 gives 510, and no ratio gives 1020 ×
     * 0.48 = 489.
     */
    private void initBannersView(IndexEntity.ModuleListBean dataBean) {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, null);
        ConvenientBanner bannerView = headView.findViewById(R.id.cb_banner);
        RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        int windowWidth = screenWidth - ConvertUtils.dp2px(20);
        if (dataBean.getListImgRatio() > 0) {
            mLayoutParam.height = (int) (windowWidth / dataBean.getListImgRatio());
        } else {
            mLayoutParam.height = (int) (windowWidth * 0.48F);
        }


        bannerView.setLayoutParams(mLayoutParam);

        //背景图片
        ImageView ivBg = headView.findViewById(R.id.iv_bg);
        RelativeLayout.LayoutParams mLayoutBgParam = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();

        // The background spans the full screen width, not the inset width, and is then capped at
        // the banner height so it never extends below the banner.
        if (!StringUtils.isEmpty(dataBean.getBgImgUrl())) {

            if (dataBean.getBgImgRatio() > 0) {
                mLayoutBgParam.height = (int) (screenWidth / dataBean.getBgImgRatio());
            } else {
                mLayoutBgParam.height = (int) (screenWidth * 0.48F);
            }

            if (mLayoutBgParam.height > mLayoutParam.height) {
                mLayoutBgParam.height = mLayoutParam.height;
            }
            ivBg.setLayoutParams(mLayoutBgParam);

            ImageDisplayUtil.display(getActivity(),
                    dataBean.getBgImgUrl(), ivBg, R.drawable.bg_home_top);
            ivBg.setVisibility(View.VISIBLE);
        } else {
            ivBg.setImageResource(R.drawable.bg_home_top);
            ivBg.setVisibility(View.VISIBLE);
        }

        //线
        TextView textLine = headView.findViewById(R.id.tv_line_btm);
        RelativeLayout.LayoutParams tvLineParam = (RelativeLayout.LayoutParams) textLine.getLayoutParams();
        // offsetY is in dp; a value of zero or less hides the separator line.
        if (dataBean.getOffsetY() > 0) {
            tvLineParam.height = ConvertUtils.dp2px(dataBean.getOffsetY());
            textLine.setLayoutParams(tvLineParam);
            textLine.setVisibility(View.VISIBLE);
        } else {
            textLine.setVisibility(View.GONE);
        }


        // The whole banner block is added only when there is at least one advert.
        if (dataBean.getAdvertList() != null && dataBean.getAdvertList().size() > 0) {
            final List<HomeBannerBean> bannerInfos = dataBean.getAdvertList();

            // Indicators and auto-turning every 4000 ms are used only with two or more pages; a
            // single page has looping turned off.
            if (bannerInfos.size() > 1) {
                //设置小圆点
                bannerView.setPageIndicator(new int[]{R.drawable.img_page_indicator_focused, R.drawable.img_page_indicator});
                bannerView.startTurning(4000);
            } else {
                //取消循环
                bannerView.setCanLoop(false);
            }

            bannerView.setPages(new CBViewHolderCreator<HomeBannerAdapterView>() {
                @Override
                public HomeBannerAdapterView createHolder() {
                    return new HomeBannerAdapterView(false);
                }
            }, bannerInfos);

            llModuleView.addView(headView, -1);

        }
    }

    /**
     * Category grid with five columns; vertical scrolling is disabled so that the outer layout
     * handles all scrolling.
     */
    private void initTabSortView(final IndexEntity.ModuleListBean listBean) {
        View headView = getLayoutInflater().inflate(R.layout.item_home_tab_category, null, true);
        CardView cvView = headView.findViewById(R.id.cv_content);
        //背景图片
        ImageView ivBg = headView.findViewById(R.id.iv_bg);
        RecyclerView recyclerView = headView.findViewById(R.id.recyclerView);

        //线
        TextView textLine = headView.findViewById(R.id.tv_line_btm);
        LinearLayout.LayoutParams tvLineParam = (LinearLayout.LayoutParams) textLine.getLayoutParams();
        if (listBean.getOffsetY() > 0) {
            tvLineParam.height = ConvertUtils.dp2px(listBean.getOffsetY());
            textLine.setLayoutParams(tvLineParam);
            textLine.setVisibility(View.VISIBLE);
        } else {
            textLine.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        });
        // Adds 15 spacing above and below each cell and none at the sides, using the keys
        // RecyclerViewSpacesItem reads.
        HashMap<String, Integer> mapDecoration = new HashMap<>(16);
        mapDecoration.put("top_decoration", 15);
        mapDecoration.put("bottom_decoration", 15);
        mapDecoration.put("left_decoration", 0);
        mapDecoration.put("right_decoration", 0);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItem(mapDecoration));


        RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int height = mLayoutParam.height;

        // The background image is shown only when a URL is present; otherwise the layout default
        // stays.
        if (!StringUtils.isEmpty(listBean.getBgImgUrl())) {
            ImageDisplayUtil.display(getActivity(),
                    listBean.getBgImgUrl(), ivBg, R.drawable.img_bg_default);
            ivBg.setVisibility(View.VISIBLE);
        }

        // The adapter gets the module's image ratio and text color, and its items are the module's
        // advert list.
        HomeTabSortAdapter homeTabSortAdapter = new HomeTabSortAdapter(listBean.getListImgRatio(), listBean.getListTextColor());
        recyclerView.setAdapter(homeTabSortAdapter);
        homeTabSortAdapter.replaceData(listBean.getAdvertList());
        recyclerView.setVisibility(View.VISIBLE);

        llModuleView.addView(headView, -1);
    }


    /**
     * The notice strip is built only when there is at least one notice, so an empty list also
     * leaves isUnReadGG unchanged.
     */
    private void initNoticeView(IndexEntity.ModuleListBean listBean) {
        if (listBean.getList() != null && listBean.getList().size() > 0) {

            List<IndexEntity.ListBean> notices = listBean.getList();
            List<HomeBannerBean> noticesList = new ArrayList<>();
            //headerView
            View headView = getLayoutInflater().inflate(R.layout.view_header_home_notice, null, true);
            TextView tvMore = headView.findViewById(R.id.tv_more);
            ImageView ivUnread = headView.findViewById(R.id.iv_unread);
            MarqueeView marqueeView = headView.findViewById(R.id.mv_notice);

            //线
            TextView textLine = headView.findViewById(R.id.tv_line_btm);
            LinearLayout.LayoutParams tvLineParam = (LinearLayout.LayoutParams) textLine.getLayoutParams();
            if (listBean.getOffsetY() > 0) {
                tvLineParam.height = ConvertUtils.dp2px(listBean.getOffsetY());
                textLine.setLayoutParams(tvLineParam);
                textLine.setVisibility(View.VISIBLE);
            } else {
                textLine.setVisibility(View.GONE);
            }

            //未读标识
            if (listBean.getIsUnread() == 1) {
                ivUnread.setVisibility(View.VISIBLE);
                isUnReadGG = true;
            } else {
                ivUnread.setVisibility(View.GONE);
                isUnReadGG = false;
            }

            // Copies only the title and tag of each notice into HomeBannerBean items, the type
            // that the marquee is started with.
            int noticeSize = notices.size();
            for (int i = 0; i < noticeSize; i++) {
                HomeBannerBean noticeItem = new HomeBannerBean();
                noticeItem.setTitle(notices.get(i).getTitle());
                noticeItem.setTagStr(notices.get(i).getTagStr());
                noticesList.add(noticeItem);
            }
            //开始滚动
            marqueeView.startWithList(noticesList);


            // Tapping a scrolling notice and tapping "more" do the same thing: after a login
            // check, both open the message tabs with message_type_id 10000.
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                        return;
                    }

                        Bundle bundle = new Bundle();
                        bundle.putInt("message_type_id", 10000);
                        start(MmscTabActivity.class, bundle);
                }
            });

            //更多的点击
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MemberUtils.isLogin()) {
                        start(LoginActivity.class);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("message_type_id", 10000);
                    start(MmscTabActivity.class, bundle);
                }
            });


            llModuleView.addView(headView, -1);

        }
    }

    /**
     * isShow starts false, and the block is added only if a background or an advert image was set,
     * so a module with neither leaves no empty gap.
     */
    private void initAdvertSingleView(IndexEntity.ModuleListBean listBean) {
        Boolean isShow = false;
        final HomeBannerBean bannerInfo = listBean.getAdvertSingle();
        View headView = getLayoutInflater().inflate(R.layout.view_home_advert_single, null, true);
        //线
        TextView textLine = headView.findViewById(R.id.tv_line_btm);
        LinearLayout.LayoutParams tvLineParam = (LinearLayout.LayoutParams) textLine.getLayoutParams();

        // Unlike the other modules, the separator here is a fixed 10 dp and does not use offsetY.
        tvLineParam.height = ConvertUtils.dp2px(10);
        textLine.setLayoutParams(tvLineParam);
        textLine.setVisibility(View.VISIBLE);
        //背景图片
        if (!StringUtils.isEmpty(listBean.getBgImgUrl())) {
            ImageView ivBg = headView.findViewById(R.id.iv_bg);
            RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
            // The background spans the full screen width; a ratio of 2 on a 1080 px screen gives
            // 540, and no ratio gives 1080 × 0.48 = 518.
            if (listBean.getBgImgRatio() > 0) {
                mLayoutParam.height = (int) (screenWidth / listBean.getBgImgRatio());
            } else {
                mLayoutParam.height = (int) (screenWidth * 0.48F);
            }
            ivBg.setLayoutParams(mLayoutParam);

            ImageDisplayUtil.display(getActivity(), listBean.getBgImgUrl(), ivBg, R.drawable.img_bg_default);
            ivBg.setVisibility(View.VISIBLE);
            isShow = true;
        }

        if (bannerInfo != null && !StringUtils.isEmpty(bannerInfo.getImgUrl())) {
            CardView cvAdvert = headView.findViewById(R.id.cv_advert);
            ImageView ivAdvert = headView.findViewById(R.id.iv_advert);
            RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) cvAdvert.getLayoutParams();
            // The advert card is inset by 20 dp, so with 1080 px at density 3 its width is 1020,
            // and a ratio of 3 gives a height of 340.
            if (listBean.getListImgRatio() > 0) {
                mLayoutParam.height = (int) ((screenWidth - ConvertUtils.dp2px(20)) / listBean.getListImgRatio());
            } else {
                mLayoutParam.height = (int) (0.48F * (screenWidth - ConvertUtils.dp2px(20)));
            }
            cvAdvert.setLayoutParams(mLayoutParam);

            ImageDisplayUtil.display(getActivity(), listBean.getAdvertSingle().getImgUrl(), ivAdvert, R.drawable.img_bg_default);
            ivAdvert.setVisibility(View.VISIBLE);

            ivAdvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WidgetHelps.isFastDoubleClick())
                        return;
                    // Tapping the advert routes through SignMarkJumpHelper using the advert's sign
                    // id, mark id and detail URL.
                    SignMarkJumpHelper.jump2SignMark(bannerInfo.getSignId(), bannerInfo.getMarkId(), bannerInfo.getDetailUrl());
                }
            });
            cvAdvert.setVisibility(View.VISIBLE);
            isShow = true;
        }

        if (isShow) {
            llModuleView.addView(headView, -1);
        }
    }


    /**
     * Works like the single advert, but with two cards side by side; when no ratio is given, the
     * background falls back to 0.32 of the screen width instead of 0.48.
     */
    private void initAdvertDoubleView(IndexEntity.ModuleListBean dataBean) {
        Boolean isShow = false;
        View headView = getLayoutInflater().inflate(R.layout.view_home_advert_double, null, true);
        //线
        TextView textLine = headView.findViewById(R.id.tv_line_btm);
        LinearLayout.LayoutParams tvLineParam = (LinearLayout.LayoutParams) textLine.getLayoutParams();

        tvLineParam.height = ConvertUtils.dp2px(10);
        textLine.setLayoutParams(tvLineParam);
        textLine.setVisibility(View.VISIBLE);

        //背景图片
        if (!StringUtils.isEmpty(dataBean.getBgImgUrl())) {
            ImageView ivBg = headView.findViewById(R.id.iv_bg);
            RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();

            if (dataBean.getBgImgRatio() > 0) {
                mLayoutParam.height = (int) (screenWidth / dataBean.getBgImgRatio());
            } else {
                mLayoutParam.height = (int) (0.32F * screenWidth);
            }
            ivBg.setLayoutParams(mLayoutParam);

            ImageDisplayUtil.display(getActivity(), dataBean.getBgImgUrl(), ivBg, R.drawable.img_bg_default);
            ivBg.setVisibility(View.VISIBLE);
            isShow = true;
        }

        final List<HomeBannerBean> listBeans = dataBean.getAdvertList();
        if (listBeans != null && listBeans.size() > 0) {
            LinearLayout llContent = headView.findViewById(R.id.ll_content);
            CardView cvAdvertLeft = headView.findViewById(R.id.cv_left);
            CardView cvAdvertRight = headView.findViewById(R.id.cv_right);
            ImageView ivAdvertLeft = headView.findViewById(R.id.iv_left);
            ImageView ivAdvertRight = headView.findViewById(R.id.iv_right);
            LinearLayout.LayoutParams mLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each card gets half of the width left after 30 dp of margins. With 1080 px at
            // density 3 that is (1080 − 90) / 2 = 495, and with no ratio the height is 0.64 × 495
            // = 316.
            int width = (screenWidth - ConvertUtils.dp2px(30)) / 2;
            mLayoutParam.width = width;
            if (dataBean.getListImgRatio() > 0) {
                mLayoutParam.height = (int) (width / dataBean.getListImgRatio());
            } else {
                mLayoutParam.height = (int) (0.64F * width);
            }
            // Both cards share one LayoutParams instance, so they always have the same size.
            cvAdvertLeft.setLayoutParams(mLayoutParam);
            cvAdvertRight.setLayoutParams(mLayoutParam);
            // With only one advert, the left image loads, then get(1) throws; the exception is
            // logged and the right image is not loaded.
            try {
                ImageDisplayUtil.display(getActivity(), listBeans.get(0).getImgUrl(), ivAdvertLeft, R.drawable.img_bg_default);
                ImageDisplayUtil.display(getActivity(), listBeans.get(1).getImgUrl(), ivAdvertRight, R.drawable.img_bg_default);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }

            // Each card's click reads its advert by index when tapped, and the same try/catch
            // handles a list with only one advert.
            ivAdvertLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WidgetHelps.isFastDoubleClick())
                        return;
                    try {
                        SignMarkJumpHelper.jump2SignMark(listBeans.get(0).getSignId(),
                                listBeans.get(0).getMarkId(), listBeans.get(0).getDetailUrl());
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                }
            });
            ivAdvertRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WidgetHelps.isFastDoubleClick())
                        return;
                    try {

                        SignMarkJumpHelper.jump2SignMark(listBeans.get(1).getSignId(),
                                listBeans.get(1).getMarkId(), listBeans.get(1).getDetailUrl());
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                }
            });

            llContent.setVisibility(View.VISIBLE);
            isShow = true;
        }

        if (isShow) {
            llModuleView.addView(headView, -1);
        }
    }


    /**
     * Mall block: a header image, an optional "more" link, and a two-column grid of goods. It is
     * added only when the goods list is not empty.
     */
    private void initMallShopView(final IndexEntity.ModuleListBean listBean) {
        View headView = getLayoutInflater().inflate(R.layout.view_home_header_recycler, null, true);
        RelativeLayout rlSpace = headView.findViewById(R.id.rl_spce);
        rlSpace.setVisibility(View.VISIBLE);
        ImageView ivSpace = headView.findViewById(R.id.iv_spce);
        ImageView ivMore = headView.findViewById(R.id.iv_more);

        // Sign ids 1008 and 1007 choose between two header images; any other id keeps the image
        // from the layout.
        if (listBean.getSignId() == 1008) {
            ivSpace.setImageResource(R.drawable.img_home_mall_change);
        } else if (listBean.getSignId() == 1007) {
            ivSpace.setImageResource(R.drawable.img_home_mall_shop);
        }

        LinearLayout llMore = headView.findViewById(R.id.ll_more);
        // The listener below is attached either way, but a GONE link cannot be tapped, so only
        // isShowMore set to 1 makes it usable.
        if (listBean.getIsShowMore() == 1) {
            llMore.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
        }
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WidgetHelps.isFastDoubleClick())
                    return;
                SignMarkJumpHelper.jump2SignMark(listBean.getSignId(),
                        listBean.getMarkId(),
                        listBean.getDetailUrl());
            }
        });
        RelativeLayout rlRecyclerView = headView.findViewById(R.id.rl_recyclerView);


        RecyclerView recyclerView = headView.findViewById(R.id.recyclerView);
        //线
        TextView textLine = headView.findViewById(R.id.tv_line_btm);
        LinearLayout.LayoutParams tvLineParam = (LinearLayout.LayoutParams) textLine.getLayoutParams();
        if (listBean.getOffsetY() > 0) {
            tvLineParam.height = ConvertUtils.dp2px(listBean.getOffsetY());
            textLine.setLayoutParams(tvLineParam);
            textLine.setVisibility(View.VISIBLE);
        } else {
            textLine.setVisibility(View.GONE);
        }

        GridLayoutManager recommendGridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(recommendGridLayoutManager);
        // Adds 10 spacing on every side of each goods cell.
        HashMap<String, Integer> mapDecoration = new HashMap<>(16);
        mapDecoration.put("top_decoration", 10);
        mapDecoration.put("bottom_decoration", 10);
        mapDecoration.put("left_decoration", 10);
        mapDecoration.put("right_decoration", 10);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItem(mapDecoration));
        recyclerView.setVisibility(View.VISIBLE);

        if (listBean.getList() != null && listBean.getList().size() > 0) {
            HomeGoodsListAdapter homeGoodsListAdapter = new HomeGoodsListAdapter();
            recyclerView.setAdapter(homeGoodsListAdapter);
            homeGoodsListAdapter.replaceData(listBean.getList());
            // Opens the tapped item's detail URL in the web view, reading it from the same list
            // the adapter was given, so positions line up.
            homeGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (WidgetHelps.isFastDoubleClick())
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", listBean.getList().get(position).getDetailUrl());
                    ActivityUtils.startActivity(bundle, WebViewActivity.class);
                }
            });

            llModuleView.addView(headView, -1);
        }

    }


    /**
     * Footer text with 15 dp margins on each side; setTextSize(float) reads the 7 as sp.
     */
    private void initLoadMoreNotView() {
        TextView moreNotView = new TextView(getActivity());
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = ConvertUtils.dp2px(15);
        viewParams.setMargins(margin, margin, margin, margin);
        moreNotView.setGravity(Gravity.CENTER);
        moreNotView.setLayoutParams(viewParams);
        moreNotView.setText(R.string.loading_more_not);
        moreNotView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray_9));
        moreNotView.setTextSize(7);

        llModuleView.addView(moreNotView, -1);

    }


    /**
     * Creates one goods fragment per recommendation tab and fills titles, fragments and tab
     * entities in the same loop, so their indexes stay aligned.
     */
    private void initRecommendView(IndexEntity.ModuleListBean dataBean) {
        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            titles.clear();
            fragments.clear();
            List<IndexEntity.ListBean> listBeans = dataBean.getList();
            int tabCount = listBeans.size();
            for (int i = 0; i < tabCount; i++) {
                IndexEntity.ListBean tab = listBeans.get(i);
                titles.add(tab.getSortName());

                HomeRecommendGoodsFragment homeRecommendGoodsFragment = new HomeRecommendGoodsFragment();
                Bundle bundle = new Bundle();
                // Each tab's fragment receives its sort_id and classify type as arguments.
                bundle.putInt("sort_id", tab.getSortId());
                bundle.putInt("type", tab.getClassifyType());
                homeRecommendGoodsFragment.setArguments(bundle);

                fragments.add(homeRecommendGoodsFragment);

                // Page 0 is current from the start and gets no onPageSelected call, so its first
                // load and its scroll hookup are done here.
                if (i == 0) {
                    homeRecommendGoodsFragment.firstFromPage();
                    scrollableLayout.getHelper().setCurrentScrollableContainer((HomeRecommendGoodsFragment) fragments.get(0));
                }

                TabLayoutEntity tabLayoutEntity = new TabLayoutEntity();
                // The tab strip shows the tab's title and two icon URLs, while the pager titles
                // use the sort name.
                tabLayoutEntity.setTitle(tab.getTitle());
                tabLayoutEntity.setSelectedUrl(tab.getClassifyImgUrl());
                tabLayoutEntity.setUnselectedUrl(tab.getClassifyImgUnselectUrl());
                mTabEntities.add(tabLayoutEntity);
            }
            CustomerPagerAdapter customerPagerAdapter = new CustomerPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(customerPagerAdapter);
            try {
                // Keeps up to three pages on each side of the current one alive, so switching
                // nearby tabs does not rebuild them.
                viewPager.setOffscreenPageLimit(3);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            viewPager.setCurrentItem(0);
            tabLayout.setViewPager(viewPager, mTabEntities);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Triggers the selected tab's lazy load, then makes that tab the container ScrollableLayout
     * works with, so inner scrolling follows the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        ((HomeRecommendGoodsFragment) fragments.get(position)).firstFromPage();
        scrollableLayout.getHelper().setCurrentScrollableContainer(((HomeRecommendGoodsFragment) fragments.get(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Negative positions from overscroll are clamped to 0 before any threshold is checked.
     */
    @Override
    public void onScroll(int currentY, int maxY) {

        LogUtils.i("currentY===" + currentY + ";;;;maxY====" + maxY);
        if (currentY < 0) {
            currentY = 0;
        }

        // Pull-to-refresh works only within 5 px of the top, so it does not take over gestures
        // meant for scrolling the content.
        refreshLayout.setEnabled(currentY < 5);

        float fraction = 0;
        // The fade distance is capped at one screen width. For example, currentY 540 with maxY
        // 2000 on a 1080 px screen gives 540 / 1080 = 0.5 and an alpha of 127; the fraction is
        // capped at 1.
        if (maxY > screenWidth) {
            maxY = screenWidth;
        }
        fraction = (float) currentY / maxY;
        if (fraction > 1) {
            fraction = 1;
        }

        int alpha = (int) (255 * fraction);
        LogUtils.i(this, "percent==" + fraction + ";;;screenWidth===" + screenWidth + ";;;alpha==" + alpha);

        // The back-to-top button appears once the content has scrolled more than one screen width.
        if (currentY > screenWidth) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }

        // The white-variant message icon is set again on every scroll callback, chosen by the
        // unread flag from the last response.
        if (isUnReadMsg) {
            ivMsg.setImageResource(R.drawable.icon_msg_unread_w);
        } else {
            ivMsg.setImageResource(R.drawable.icon_msg_w);
        }

    }

    private void setSystemBarAlpha(int alpha) {
        if (alpha < 255.1) {
            int color = Color.argb(alpha, 0xFF, 0x8C, 0x00);
            rlToolbar.setBackgroundColor(color);
        }
    }

    /**
     * Every refresh trigger ends here; while a request is in flight, further calls only log.
     */
    @Override
    public void onRefresh() {
        LogUtils.i("====onRefresh====" + "onRefresh");
        if (!isLoading) {
            isLoading = true;
            getIndexData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any message 1 queued by firstFromPage so that no refresh runs against a view
        // that has already been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
