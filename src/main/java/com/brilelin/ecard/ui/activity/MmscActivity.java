/*
 * Shows the message-center list and keeps the global unread count in step with it. setListeners
 * starts the first requestData, which posts the login token to the message-center endpoint, swaps
 * the returned list into the adapter and recomputes Constant.MSG_SUM. Later reloads from
 * pull-to-refresh, a tap on the empty view or a ReadMsgEvent all go through onRefresh, which the
 * isLoading flag gates until onFinished clears it. Tapping a row opens MmscTabActivity for that
 * row's message type. A scroll listener adds up the scrolled distance to decide when to show the
 * back-to-top button.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.entity.MmscEntity;
import com.brilelin.ecard.data.event.ReadMsgEvent;
import com.brilelin.ecard.ui.adapter.MmscAdapter;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息主页
 */
public class MmscActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
                                                                   BaseQuickAdapter.RequestLoadMoreListener,
                                                                   BaseQuickAdapter.OnItemClickListener {
	@BindView(R.id.iv_back)
	ImageView    ivBack;
	@BindView(R.id.tv_title)
	TextView     tvTitle;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.tv_top)
	TextView     tvTop;
	@BindView(R.id.vpSwipeRefreshLayout)
	VpSwipeRefreshLayout refreshLayout;

	/**
	 * Set only in onRefresh and cleared in onFinished, so a refresh that arrives while a refresh
	 * request is pending is dropped.
	 */
	private boolean isLoading = false;
	private MmscAdapter                      mmscAdapter;
	private MmscEntity.DataBean              dataBean;
	/**
	 * Holds the same rows as the adapter; onItemClick indexes it by adapter position, so both must
	 * be replaced together.
	 */
	private List<MmscEntity.DataBean.ListBean> mmscList = new ArrayList<>();
	private View                                 notDataView;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_mmsc;
	}

	@Override
	public boolean isUserEventBus() {
		return true;
	}

	@Override
	public void initView() {
		tvTitle.setText("消息中心");

		refreshLayout.setColorSchemeResources(AppConfig.colors);
		// Inflated against the list's parent for layout params but not attached; it only appears
		// once setEmptyView is called on null data or failure.
		notDataView = this.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(manager);
		mmscAdapter = new MmscAdapter(context);
		recyclerView.setAdapter(mmscAdapter);
	}

	@Override
	protected void setListeners() {
		refreshLayout.setOnRefreshListener(this);
		recyclerView.addOnScrollListener(mOnScrollListener);
		notDataView.setOnClickListener(view -> onRefresh());
		mmscAdapter.setOnItemClickListener(this);

		// Runs last so the adapter and listeners already exist when the response arrives.
		requestData();
	}

	@OnClick({R.id.iv_back, R.id.tv_top})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
			case R.id.tv_top:
				// Reset together with the jump to the top so the next threshold check counts from
				// zero.
				mDistance = 0;
				tvTop.setVisibility(View.GONE);
				recyclerView.scrollToPosition(0);
				break;
		}
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// unbind() nulls the bound view fields, so this may run after the views are gone.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
		HashMap<String, String> map = new HashMap<>(16);
		map.put("loginToken", MemberUtils.getToken());

		HttpUtil.sendHttpPostCache(context, Api.GET_MSG_CENTER, map, new HttpCallback() {
			@Override
			public void onSuccess(String result) {
				// Callbacks can arrive after unbind has nulled the views; returning early avoids
				// touching a torn-down screen.
				if (recyclerView == null) {
					return;
				}
				MmscEntity mmscEntity = GsonUtils.jsonToBean(result, MmscEntity.class);
				if (mmscEntity.getData() != null) {
					dataBean = mmscEntity.getData();

					// A null or empty list leaves the previous rows and MSG_SUM as they were, and
					// no empty view is set.
					if (dataBean.getList() != null && dataBean.getList().size() > 0) {
						mmscList.clear();
						mmscList.addAll(dataBean.getList());
						mmscAdapter.replaceData(mmscList);
						// Recomputed from scratch each time, e.g. type-2 rows with 3 and 4 unread
						// plus a type-1 row with 5 give MSG_SUM = 7.
						Constant.MSG_SUM = 0;
						for (int i = 0, size = mmscList.size(); i < size; i++) {
							if (mmscList.get(i).getMessageType() == 2) {
								Constant.MSG_SUM += mmscList.get(i).getUnreadSum();
							}
						}
					}
				} else {
					// Only a null data block shows the empty view here; its click handler retries
					// through onRefresh.
					mmscAdapter.setEmptyView(notDataView);
				}
			}

			@Override
			public void onFail(int type, String message) {
				if (recyclerView == null) {
					return;
				}
				mmscAdapter.setEmptyView(notDataView);
			}

			@Override
			public void onError(Throwable ex) {
				if (recyclerView == null) {
					return;
				}
				// Network errors only toast and leave the current rows on screen.
				ToastUtils.showShort(R.string.net_fail);
			}

			@Override
			public void onFinished() {
				if (recyclerView == null) {
					return;
				}
				if (refreshLayout != null) {
					refreshLayout.setRefreshing(false);
				}
				if (mmscAdapter != null) {
					mmscAdapter.loadMoreComplete();
				}
				// Cleared whatever the outcome, so the next refresh is allowed through.
				isLoading = false;
			}
		});
	}

	/**
	 * 列表子项的点击事件
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Bundle bundle = new Bundle();
		// Passes the row's type id under the key that MmscTabActivity.initView reads to preselect
		// its tab.
		bundle.putInt("message_type_id", mmscList.get(position).getMessageTypeId());
		openActivity(MmscTabActivity.class, bundle);
	}

	/**
	 * Does nothing; each requestData replaces the whole list at once.
	 */
	@Override
	public void onLoadMoreRequested() {
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			isLoading = true;
			requestData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReadMsgEvent(ReadMsgEvent event) {
		// Any read event reloads the list so the unread counts shown and MSG_SUM are refreshed.
		if (event != null) {
			onRefresh();
		}
	}

	/**
	 * Net vertical scroll since the last reset: positive when scrolling down, reduced when
	 * scrolling up.
	 */
	int  mDistance = 0;

	RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			switch (newState) {
				// 当不滚动时
				case RecyclerView.SCROLL_STATE_IDLE:
					// With a screen height of 1920 px, the button appears only once the net
					// downward scroll passes 3840 px and scrolling has stopped.
					if (mDistance > ScreenUtils.getScreenHeight() * 2) {
						tvTop.setVisibility(View.VISIBLE);
					}
					LogUtils.d("recyclerview已经停止滚动");
					break;
				// 当正在被拖拽的时候…
				case RecyclerView.SCROLL_STATE_DRAGGING:
					LogUtils.d("recyclerview正在被拖拽");
				// 当依靠惯性滚动时
				case RecyclerView.SCROLL_STATE_SETTLING:
					LogUtils.d("recyclerview正在依靠惯性滚动");
					// Reached from DRAGGING as well, since that case has no break, so the button
					// hides as soon as any scroll begins.
					tvTop.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			mDistance += dy;
		}
	};
}
