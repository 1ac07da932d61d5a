/*
 * Shows the signed-in user's profile page: header, wallet and coupon figures, order-count badges
 * and a list of service modules. Every refresh path runs a login check and then getUserInfo. Those
 * paths are the swipe gesture, the return from a web order page, two event-bus events and the
 * delayed message posted by firstFromPage. getUserInfo posts the token and phone to the user-info
 * endpoint. A reply with data goes to setData for the header and to initServiceModel for the
 * filtered module list, which reuses the modelInfo list emptied at the start of each reply.
 * Pending handler messages are dropped when the view is destroyed.
 */
package com.brilelin.ecard.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.data.entity.UserInfoEntity;
import com.brilelin.ecard.data.event.HelpOthersRechargeSuccessEvent;
import com.brilelin.ecard.data.event.RefreshDataEvent;
import com.brilelin.ecard.ui.activity.LoginActivity;
import com.brilelin.ecard.ui.activity.MainActivity;
import com.brilelin.ecard.ui.activity.MmscActivity;
import com.brilelin.ecard.ui.activity.SettingActivity;
import com.brilelin.ecard.ui.activity.WalletActivity;
import com.brilelin.ecard.ui.activity.WebViewActivity;
import com.brilelin.ecard.ui.adapter.MineServeModelAdapter;
import com.brilelin.ecard.widget.CircleImageView;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description  我的页面
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.iv_mine_bg)
    ImageView ivMineBg;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_wallet_money)
    TextView tv_wallet_money;
    @BindView(R.id.tv_close_coupon)
    TextView tv_close_coupon;
    @BindView(R.id.tv_available_coupon)
    TextView tv_available_coupon;
    @BindView(R.id.tv_total_revenue)
    TextView tv_total_revenue;
    @BindView(R.id.tv_member)
    TextView tv_member;
    @BindView(R.id.tv_referrer)
    TextView tvReferrer;
    @BindView(R.id.tv_wait_pay_number)
    TextView tv_wait_pay_number;
    @BindView(R.id.tv_send_number)
    TextView tv_send_number;
    @BindView(R.id.tv_receiver_number)
    TextView tv_receiver_number;
    @BindView(R.id.tv_completed_number)
    TextView tv_completed_number;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_service)
    RelativeLayout rlService;

    /**
     * The last profile received from the server; it stays null until the first reply with data and
     * is passed unchanged to the settings screen.
     */
    private UserInfoBean userInfoBean;
    private MineServeModelAdapter serveModelAdapter;
    /**
     * Modules that passed the filter in initServiceModel, reused across refreshes and emptied at
     * the start of every successful reply.
     */
    private ArrayList<UserInfoBean.ListBean> modelInfo;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (MemberUtils.isLogin()) {
                    getUserInfo();
                } else {
                    Bundle bundle = new Bundle();
                    start(LoginActivity.class);
                    bundle.putInt("tab_index", MainActivity.TAB_0);
                    start(MainActivity.class, bundle);
                }
            }
        }
    };

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        // Swipe-to-refresh calls onRefresh on this fragment, so the gesture shares the login check
        // used by the other refresh paths.
        refreshLayout.setOnRefreshListener(this);
        initRecycleView();
    }

    /**
     * The 50 ms delay runs the login check and fetch on a later pass of the main thread instead of
     * inside the caller. onDestroyView removes the message if the view goes away before it fires.
     */
    public void firstFromPage(){
        handler.sendEmptyMessageDelayed(1,50);
    }

    private void initRecycleView() {
        modelInfo = new ArrayList<>();
        serveModelAdapter = new MineServeModelAdapter();
        // Vertical scrolling is switched off for the module list, so vertical drags are left to
        // the enclosing views such as the refresh layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(serveModelAdapter);
    }

    @Override
    public int getFragmentResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_order_all, R.id.tv_wallet_all, R.id.waitPayLayout, R.id.iv_setting,R.id.orderCompletedLayout,R.id.waitSendLayout,R.id.waitReceiverLayout, R.id.iv_msg})
    protected void onClick(View view) {
        // Returns early when WidgetHelps reports a fast repeated click. This check sits on top of
        // the debouncing listeners that deliver the click.
        if (WidgetHelps.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = null;
        switch (view.getId()) {
            // Every web order page is started with request code 1001, which onActivityResult
            // treats as the signal to reload the profile and the order counts.
            case R.id.tv_order_all ://订单全部入口
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", H5.ORDER_LIST);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_wallet_all ://查看全部流水记录
                // Started without asking for a result, so coming back from the wallet does not
                // trigger a refresh.
                start(WalletActivity.class);
                break;
            case R.id.waitPayLayout :
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", H5.WAIT_PAY_ORDER_LIST);
                startActivityForResult(intent, 1001);
                break;
            case R.id.waitSendLayout :
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", H5.WAIT_SEND_ORDER_LIST);
                startActivityForResult(intent, 1001);
                break;
            case R.id.waitReceiverLayout :
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", H5.WAIT_RECEIVE_ORDER_LIST);
                startActivityForResult(intent, 1001);
                break;
                case R.id.orderCompletedLayout :
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", H5.ORDER_COMPLETER_LIST);
                startActivityForResult(intent, 1001);
                break;
            case R.id.iv_setting :
                // The profile is still null here if no reply with data has arrived yet.
                bundle.putSerializable("user_info", userInfoBean);
                start(SettingActivity.class, bundle);
                break;
            case R.id.iv_msg :
                start(MmscActivity.class);
                break;
        }
    }

    private void getUserInfo() {
        // The spinner is switched on here as well as by the gesture, so fetches started by the
        // handler, events and activity results show it too.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        // The request body holds three entries: the login token, the phone of the saved user and
        // the fixed scene value "1".
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("phone", MemberUtils.getUserInfo().getPhone());
        params.put("scene", "1");

        HttpUtil.sendHttpPost(getContext(), Api.USERINFO, params, new HttpCallback() {

            @Override
            public void onSuccess(String json) {
                // Emptied first so rows from the previous reply do not stay next to the new ones.
                modelInfo.clear();
                UserInfoEntity entity = GsonUtils.jsonToBean(json, UserInfoEntity.class);
                // A parsed reply without data only shows its message and leaves the screen as it
                // was.
                if (entity.getData() != null) {
                    setData(entity.getData());
                    initServiceModel(entity.getData());
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                // Stops the spinner that was started at the top of getUserInfo.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Stores and persists the profile, then fills in the header. Module list index 0 supplies the
     * order label and index 2 the member label; a shorter list leaves those labels as they are. The
     * level label only becomes visible when the user type is non-empty, and nothing here hides it
     * again.
     */
    private void setData(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        MemberUtils.saveUserInfo(userInfoBean);
        ImageDisplayUtil.display(getContext(), userInfoBean.getUserHeadImg(), ivHeader, R.drawable.img_bg_default);
        tvNickName.setText(userInfoBean.getNickName());
        if (!StringUtils.isEmpty(userInfoBean.getUserType())) {
            tvLevel.setText(userInfoBean.getUserType());
            tvLevel.setVisibility(View.VISIBLE);
        }

        tvReferrer.setText("推荐人: "+ userInfoBean.getInviterName());
        List<UserInfoBean.ListBean> modules = userInfoBean.getList();
        if (modules != null && modules.size() > 0) {
            tvOrder.setText(modules.get(0).getModuleName());
        }
        if (modules != null && modules.size() > 2) {
            tv_member.setText(modules.get(2).getModuleName());//会员
        }
        tv_wallet_money.setText(StringUtil.getRMB(userInfoBean.getBalance()));//我的钱
        tv_close_coupon.setText(userInfoBean.getLockTicket());
        tv_available_coupon.setText(userInfoBean.getAvailableTicket());//可用优惠券
        tv_total_revenue.setText(StringUtil.getRMB(userInfoBean.getTotalIncome()));//累计收益
        // A badge is visible only for a count above zero, but its text is set either way. For
        // example, a pending-payment count of 0 hides the badge and still sets its text to "0".
        tv_wait_pay_number.setVisibility(userInfoBean.getOnlineNoPayNum() > 0 ? View.VISIBLE:View.GONE);
        tv_send_number.setVisibility(userInfoBean.getOnlineNoSendNum() > 0 ? View.VISIBLE:View.GONE);
        tv_receiver_number.setVisibility(userInfoBean.getOnlineNoReceiveNum() > 0 ? View.VISIBLE:View.GONE);
        tv_wait_pay_number.setText(String.valueOf(userInfoBean.getOnlineNoPayNum()));//待支付订单
        tv_send_number.setText(String.valueOf(userInfoBean.getOnlineNoSendNum()));//待发货订单
        tv_receiver_number.setText(String.valueOf(userInfoBean.getOnlineNoReceiveNum()));//待收货订单

        // Only the value 1 selects the unread icon; any other value, including 0, shows the plain
        // icon.
        if (1 == userInfoBean.getIsUnread()) {
            ivMsg.setImageResource(R.drawable.icon_msg_unread_w);
        } else {
            ivMsg.setImageResource(R.drawable.icon_msg_w);
        }

    }

    private void initServiceModel(UserInfoBean userInfoBean) {


        // With no modules at all, the whole service section is hidden.
        if (userInfoBean.getList() != null && userInfoBean.getList().size() > 0) {
            int size = userInfoBean.getList().size();
            for (int i = 0; i < size; i++) {
                UserInfoBean.ListBean infoBean = userInfoBean.getList().get(i);
                // Keeps module id 1001 and every id above 1003, which leaves out 1002, 1003 and
                // anything below 1001. For ids 1001, 1002, 1003 and 1004 the list becomes 1001 and
                // 1004. The section is still made visible when the filter removes every entry.
                if (infoBean.getModuleId() > 1003||infoBean.getModuleId() == 1001) {
                    modelInfo.add(infoBean);
                }
            }
            serveModelAdapter.replaceData(modelInfo);
            rlService.setVisibility(View.VISIBLE);
        } else {
            rlService.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("requestCode===" + requestCode + ";;resultCode==" + resultCode);
        // Reloads on request code 1001 whatever the result code is, so leaving an order page with
        // the back button also refreshes.
        if (requestCode == 1001) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshDataEvent event) {
        // Events whose isRefresh flag is false are ignored.
        if (event.isRefresh) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpOthersRechargeSuccessEvent(HelpOthersRechargeSuccessEvent event) {
        // Every such event reloads the profile, with no check on the event's contents.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (MemberUtils.isLogin()) {
            getUserInfo();
        } else {
            ToastUtils.showShort(R.string.str_login_token_loss);
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", MainActivity.TAB_0);
            start(MainActivity.class, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending firstFromPage message so it cannot start a fetch after the fragment's
        // views are gone.
        handler.removeCallbacksAndMessages(null);
    }

}
