/*
 * Shows a marketing center screen with a banner carousel above swipeable tabs, each tab a
 * MarketingFragment for one category. initView sizes the banner and calls marketingSort. Its reply
 * builds the banner pages, the tab titles and one fragment per category, then attaches them to the
 * ViewPager and the tab strip. Tab content loads lazily: the first tab starts when the tabs are
 * built, and the others start when onPageSelected fires. mTitles and mFragments share positions,
 * so index i in one matches index i in the other.
 */
package com.brilelin.ecard.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.MarketSortEntity;
import com.brilelin.ecard.ui.adapter.MarketingBannerAdapter;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialCenterFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.cb_banner)
    ConvenientBanner cbBanner;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_back)
    TextView tv_back;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    @Override
    public void initView(View view) {
        tvTitleBar.setText("营销中心");
        // INVISIBLE hides the back button but keeps its space in the title bar.
        tv_back.setVisibility(View.INVISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cbBanner.getLayoutParams();
        // The banner's height is 0.32 of the screen width, e.g. (int)(1080 * 0.32) = 345 px.
        layoutParams.height = (int) (screenWidth * 0.32f);
        cbBanner.setLayoutParams(layoutParams);
        marketingSort();
    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    public void initData() {
        handler.sendEmptyMessageDelayed(999, 50);
    }

    private void getData() {

    }

    private void marketingSort() {
        // The loading dialog shown here is closed in onFinished.
        showLodingDialog();
        HashMap<String, String> params = new HashMap<String, String>(16);
        params.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(getActivity(), Api.MARKETING_TYPE,
                params, new HttpCallback() {
                    @Override
                    public void onSuccess(String json) {
                        MarketSortEntity entity = GsonUtils.jsonToBean(json, MarketSortEntity.class);
                        if (entity.getData() != null) {
                            if (entity.getData().getBanner() != null && entity.getData().getBanner().size() > 0) {
                                // More than one banner turns every 4000 ms, a single banner has
                                // looping turned off, and no banners hides the carousel entirely.
                                if (entity.getData().getBanner().size() > 1) {
                                    cbBanner.startTurning(4000);
                                } else {
                                    cbBanner.setCanLoop(false);
                                }
                                cbBanner.setPages(new CBViewHolderCreator<MarketingBannerAdapter>() {
                                    @Override
                                    public MarketingBannerAdapter createHolder() {
                                        return new MarketingBannerAdapter();
                                    }
                                }, entity.getData().getBanner());
                            } else {
                                cbBanner.setVisibility(View.GONE);
                            }
                            if (entity.getData().getTypeList() != null && entity.getData().getTypeList().size() > 0) {
                                int typeCount = entity.getData().getTypeList().size();
                                // Each category adds a title and a MarketingFragment whose sort_id
                                // argument is that category's type id, so tab i's title and
                                // fragment share index i.
                                for (int i = 0; i < typeCount; i++) {
                                    MarketSortEntity.DataBean.TypeListBean tagBean = entity.getData().getTypeList().get(i);
                                    mTitles.add(tagBean.getTitle());
                                    MarketingFragment fragment = new MarketingFragment();
                                    Bundle args = new Bundle();
                                    args.putInt("sort_id", tagBean.getTypeId());
                                    fragment.setArguments(args);
                                    mFragments.add(fragment);
                                    // Only the first tab's fragment starts loading now; the others
                                    // wait for onPageSelected.
                                    if (i == 0) {
                                        fragment.firstFromPage();
                                    }
                                }
                                viewPager.setAdapter(new CustomerPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
                                // Keeps up to three pages on each side of the current one alive,
                                // so nearby tabs are not torn down while swiping.
                                viewPager.setOffscreenPageLimit(3);
                                viewPager.setCurrentItem(0);
                                tabLayout.setViewPager(viewPager);
                            }
                        } else {
                            // A reply without data only shows a toast; no tabs are built, so
                            // mTitles stays empty.
                            ToastUtils.showShort(R.string.loading_data_not);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                    }
                });
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a tab asks that tab's fragment to load its first page, using the shared index
        // into mFragments.
        MarketingFragment fragment = (MarketingFragment) mFragments.get(position);
        fragment.firstFromPage();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Message 1 requests the categories again only while no tabs have been built, so tabs that are
     * already in place are not added again.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mTitles.size() == 0){
                        marketingSort();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages so none are handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public int getFragmentResId() {
        return R.layout.fragment_marketing_center;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
