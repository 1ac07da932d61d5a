/*
 * Shows a mall's goods as one ViewPager page per category fetched from the server. initView sets
 * the title from the "title" extra or a default string, and setListeners registers the page
 * listener and starts the category request. A successful response builds one MallGoodsFragment,
 * one title and one tab entity per category, in list order, then binds the pager to the
 * SlidingTabLayout. A fragment is told to load when its page is selected, and the first fragment
 * is told directly when it is built. getMallId supplies the same id to the request and to every
 * fragment, and a subclass can override it.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.MallSortEntity;
import com.brilelin.ecard.data.entity.TabLayoutEntity;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;
import com.brilelin.ecard.ui.fragment.MallGoodsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城店铺主页，按商品分类展示商品列表
 */
public class MallShopHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Indexed by page position; onPageSelected casts each entry to MallGoodsFragment, so only that
     * type may be added here.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    // 存放商品分类信息
    private ArrayList<MallSortEntity.ListBean> sortInfos = new ArrayList<>();
    // 存放 Tab 标签
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void initView() {
        // A missing or empty extra falls back to the default shop title.
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(R.string.str_mall_shop);
        }
    }

    @Override
    protected void setListeners() {
        // 滑动监听
        viewPager.setOnPageChangeListener(this);
        // The category request starts only after the page listener is in place; pages are built
        // later in its success callback.
        getShopMallSort();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shop_mall;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // A tap that WidgetHelps counts as too soon after the previous one is dropped.
        if (WidgetHelps.isFastDoubleClick()) return;
        switch (view.getId()) {
        /*
        *返回键
        * */
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取商城商品分类信息
     *
     */
    private void getShopMallSort() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        // The same mall id is passed to every goods fragment as "mall_id"; keep the two values
        // in step.
        params.put("mallId", getMallId());
        // Each callback first checks tabLayout, which becomes null when the view bindings are
        // cleared, so a response that arrives after the screen is gone touches no view.
        HttpUtil.sendHttpPostCache(context, Api.MALL_SORT, params, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                if (tabLayout == null) {
                    return;
                }
                MallSortEntity entity = GsonUtils.jsonToBean(result, MallSortEntity.class);
                // A response without data or list shows the server's msg instead; an empty list
                // passes this check but builds nothing.
                if (entity.getData() != null && entity.getData().getList() != null) {
                    onShopMallPageSuccess(entity.getData().getList());
                } else {
                    ToastUtils.showShort(entity.getMsg());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (tabLayout == null) {
                    return;
                }
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onError(Throwable ex) {
                if (tabLayout == null) {
                    return;
                }
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                if (tabLayout == null) {
                    return;
                }
                // Closes the loading dialog opened before the request, whether it succeeded or
                // failed.
                dissmissDialog();
            }
        });
    }

    /**
     * 商城商品分类--整理数据，每个分类对应一个 Tab 和一个商品列表
     * @param list
     */
    public void onShopMallPageSuccess(List<MallSortEntity.ListBean> list) {
        // With no categories the pager gets no adapter and stays empty.
        if (list.size() == 0) return;
        ArrayList<String> tabTitles = new ArrayList<>();
        fragments.clear();//清空已有的 fragment
        sortInfos.addAll(list);
        // Page i, title i and tab entity i all come from list.get(i), so tabs and pages line up by
        // index.
        for (int i = 0; i < list.size(); i++) {
            MallSortEntity.ListBean sortInfo = list.get(i);
            tabTitles.add(sortInfo.getSortName());
            //每个分类对应一个商品列表 Fragment
            MallGoodsFragment item = new MallGoodsFragment();
            Bundle bundle = new Bundle();// 传值--
            // The fragment reads its category, type and mall from these arguments.
            bundle.putInt("sort_id", sortInfo.getSortId()); //传入分类Id
            bundle.putInt("type", sortInfo.getType());
            bundle.putString("mall_id", getMallId());
            item.setArguments(bundle);
            fragments.add(item);
            // Only the first page loads here.
            if (i == 0) {
                // 第一页直接加载数据
                item.firstFromPage();
            }
            //tab标题+Icon数据--
            TabLayoutEntity tabEntity = new TabLayoutEntity();
            tabEntity.setTitle(sortInfo.getSortName());
            tabEntity.setSelectedUrl(sortInfo.getImgUrl());
            tabEntity.setUnselectedUrl(sortInfo.getImgUnselectUrl());
            mTabEntities.add(tabEntity);
        }
        //数据适配器
        CustomerPagerAdapter pagerAdapter =
                new CustomerPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        try {
            //  viewPager 预加载的页面数
            viewPager.setOffscreenPageLimit(3);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // ViewPager 与 TabLayout 绑定
        tabLayout.setViewPager(viewPager, mTabEntities);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPageSelected(int position) {
        // 切换到对应页面时加载数据
        MallGoodsFragment fragment = (MallGoodsFragment) fragments.get(position);
        fragment.firstFromPage();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    /** The mall whose categories and goods this screen shows: 1 is the consumption-gift mall. */
    protected String getMallId() {
        return "1";
    }
}
