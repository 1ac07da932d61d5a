/*
 * Shows messages split into one tab per category. initView reads the requested category id from
 * the intent, and requestData fetches the category list with the login token. initData then builds
 * one MmscTabListFragment per category, passing its id and type as arguments, binds the fragments
 * to the pager and tab strip, and moves to the tab whose id matches. A fragment's firstFromPage is
 * called when its page becomes current, either on first display or through onPageSelected.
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

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.MmscEntity;
import com.brilelin.ecard.data.entity.MmscTabEntity;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;
import com.brilelin.ecard.ui.fragment.MmscTabListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心列表
 */
public class MmscTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@BindView(R.id.tabLayout)
	SlidingTabLayout   tabLayout;
	@BindView(R.id.vp_orders)
	ViewPager          viewPager;
	@BindView(R.id.iv_back)
	ImageView          ivBack;
	@BindView(R.id.tv_title)
	TextView           tvTitle;
	@BindView(R.id.tv_share)
	TextView           tvShare;
	@BindView(R.id.rl_title_bar)
	RelativeLayout     rlTitleBar;

	/**
	 * Filled in the same order as titles, so index i is both page i and its tab label.
	 */
	private ArrayList<BaseFragment> fragments = new ArrayList<>();
	private CustomerPagerAdapter    mmscAdapter;
	private MmscEntity.DataBean     dataBean;
	private List<MmscEntity.DataBean.ListBean> mmscList = new ArrayList<>();
	private ArrayList<String> titles     = new ArrayList<>();
	/**
	 * Stays 0 when the intent carries no id.
	 */
	private int               msgTypeId  = 0;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_mmsc_tab;
	}

	@Override
	public boolean isUserEventBus() {
		return false;
	}

	@Override
	public void initView() {
		tvTitle.setText(getString(R.string.str_mmsc_tab));

		msgTypeId = getIntent().getIntExtra("message_type_id", 0);
	}

	@Override
	protected void setListeners() {
		// Lets onPageSelected notify each fragment as its page is shown.
		viewPager.setOnPageChangeListener(this);

		requestData();
	}

	@OnClick(R.id.iv_back)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
		}
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Dismissed in onFinished whatever the outcome.
		showLodingDialog();
		HashMap<String, String> map = new HashMap<>(16);
		map.put("loginToken", MemberUtils.getToken());

		HttpUtil.sendHttpPostCache(context, Api.MSG_CATEGORY_LIST, map, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				// A null tabLayout means unbind has run; returning stops work on a torn-down
				// screen.
				if (tabLayout == null) {
					return;
				}
				MmscTabEntity tabEntity = GsonUtils.jsonToBean(result, MmscTabEntity.class);
				// With null data no tabs are built and the screen stays empty.
				if (tabEntity.getData() != null) {

					initData(tabEntity.getData());
				}
			}

			@Override
			public void onFail(int type, String message) {
				if (tabLayout == null) {
					return;
				}

				ToastUtils.showShort(message);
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
				dissmissDialog();
			}
		});
	}

	private void initData(MmscTabEntity.DataBean data) {
		// Stays 0 when no category matches, so the first tab is shown.
		int msgIndex = 0;
		if (data.getList() != null && data.getList().size() > 0) {
			List<MmscTabEntity.DataBean.ListBean> list = data.getList();
			for (int i = 0, size = list.size(); i < size; i++) {
				MmscTabEntity.DataBean.ListBean typeList = list.get(i);
				MmscTabListFragment mmscTabListFragment = new MmscTabListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("message_type_id", typeList.getMessageTypeId());
				bundle.putInt("type_sort", typeList.getMessageType());
				mmscTabListFragment.setArguments(bundle);
				fragments.add(mmscTabListFragment);
				titles.add(typeList.getTypeTitle());

				// If several categories share the id, the last one wins.
				if ( typeList.getMessageTypeId() == msgTypeId ){
					msgIndex = i;
				}
			}
			// With five or more categories the tabs keep their own widths; with up to four they
			// share the width equally.
			if (list.size() > 4) {
				tabLayout.setTabSpaceEqual(false);
			} else {
				tabLayout.setTabSpaceEqual(true);
			}
			CustomerPagerAdapter customerPagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager(), fragments, titles);
			viewPager.setAdapter(customerPagerAdapter);
			// Keeps up to three pages on each side of the current one alive.
			viewPager.setOffscreenPageLimit(3);
			tabLayout.setViewPager(viewPager);
			// setCurrentItem(0) on a pager already at page 0 fires no onPageSelected, so the first
			// fragment is notified directly; any other index is reached through onPageSelected.
			if (msgIndex == 0) {
				((MmscTabListFragment) fragments.get(0)).firstFromPage();
			} else {
				viewPager.setCurrentItem(msgIndex);
			}

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * fragments is indexed by page, so position picks the fragment just shown.
	 */
	@Override
	public void onPageSelected(int position) {
		((MmscTabListFragment) fragments.get(position)).firstFromPage();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
