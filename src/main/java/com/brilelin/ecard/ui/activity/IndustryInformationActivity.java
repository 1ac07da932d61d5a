/*
 * Builds a tabbed screen of news categories. newsSort posts the login token and, on success, turns
 * each returned category into a tab title and an InformationFragment for its sort id. The two
 * lists feed one pager adapter, and the sliding tab strip follows the pager. Each page selected
 * afterwards calls that fragment's firstFromPage. A loading dialog covers the request, and
 * onFinished closes it whether or not the request succeeded.
 */
package com.brilelin.ecard.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.IndustryInformationSortEntity;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;
import com.brilelin.ecard.ui.fragment.InformationFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class IndustryInformationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * These are parallel lists: index i holds the title and the fragment of the same category.
     */
    private ArrayList<String> titleList;
    private ArrayList<BaseFragment> fragmentList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_industry_information;
    }

    @Override
    public void initView() {
        tvTitle.setText("资讯");
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        newsSort();
    }

    @Override
    protected void setListeners() {
        // Page changes come back to onPageSelected in this activity.
        viewPager.setOnPageChangeListener(this);
    }

    private void newsSort(){
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(this, Api.NEWSSORT, params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                IndustryInformationSortEntity entity = GsonUtils.jsonToBean(json, IndustryInformationSortEntity.class);
                // With no data, the screen is left with no pager adapter; the dialog is still
                // closed in onFinished.
                if (entity.getData() == null || entity.getData().getNewsSort() == null) {
                    return;
                }
                int size = entity.getData().getNewsSort().size();
                for (int i = 0; i < size; i++) {
                    IndustryInformationSortEntity.DataBean.NewsSortBean bean = entity.getData().getNewsSort().get(i);
                    titleList.add(bean.getSortTitle());

                    InformationFragment fragment = InformationFragment.getInstance(bean.getSortId());
                    fragmentList.add(fragment);
                    // The pager starts on index 0, and setCurrentItem(0) is then no change, so
                    // onPageSelected does not run for the first page; the first fragment is primed
                    // here instead.
                    if (i == 0){
                        fragment.firstFromPage();
                    }
                }

                CustomerPagerAdapter pagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
                viewPager.setAdapter(pagerAdapter);
                // Keeps up to two pages on each side of the current one alive.
                viewPager.setOffscreenPageLimit(2);
                tabLayout.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    /**
     * The cast holds because every entry added in newsSort is an InformationFragment;
     * firstFromPage runs on each selection, including when the user returns to a page.
     */
    @Override
    public void onPageSelected(int position) {
        ((InformationFragment) fragmentList.get(position)).firstFromPage();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
