/*
 * Shows the merchant wallet's balance and total income, using the user record cached by
 * MemberUtils, or fetching it from the server when nothing is cached. The same fetch in
 * getUserInfo runs on pull-to-refresh and on a RefreshDataEvent whose isRefresh flag is set. A
 * successful fetch replaces the userInfo field, saves it back through MemberUtils and redraws both
 * amounts through initData. Clicks lead to withdrawal, which is gated on the e-card and bank-card
 * binding flags, or to web pages for the billing and withdrawal logs.
 */
package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.data.entity.UserInfoEntity;
import com.brilelin.ecard.data.event.RefreshDataEvent;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletMerchantsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_balance_withdrawal)
    TextView tvBalanceWithdrawal;
    @BindView(R.id.tv_withdrawal_record)
    TextView tvWithdrawalRecord;
    @BindView(R.id.tv_billing_details)
    TextView tvBillingDetails;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;

    /**
     * Latest user record: set from the cache in initView and replaced after each successful fetch.
     * initData and the withdrawal click read it.
     */
    private UserInfoBean userInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wallet_merchants;
    }

    @Override
    public boolean isUserEventBus() {
        // Answers true to go with the @Subscribe method below, which handles RefreshDataEvent,
        // such as the one WalletWithdrawalActivity posts after a successful withdrawal.
        return true;
    }

    @Override
    public void initView() {
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        tvTitleBar.setText(R.string.str_wallet_merchants);

        // With a cached record the amounts show at once, with no network call. Without one, the
        // fetch fills them when it returns.
        userInfo = MemberUtils.getUserInfo();
        if (userInfo == null) {
            getUserInfo();
        } else {
            initData();
        }
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        tvBalance.setText(StringUtil.getRMB(userInfo.getMerchantBalance()));
        tvTotal.setText(StringUtil.getRMB(userInfo.getMerchantIncome()));
    }

    @OnClick({R.id.iv_back, R.id.tv_balance_withdrawal, R.id.tv_billing_details, R.id.tv_withdrawal_record})
    public void onViewClicked(View view) {
        // Drops a click that WidgetHelps reports as following the previous one too closely, so a
        // double tap cannot open two screens.
        if (WidgetHelps.isFastDoubleClick()) {
            return;
        }

        // One Bundle is built per click; only the two web-page cases put anything in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_balance_withdrawal:
                // Checks run in order: e-card binding first, then bank card. A flag of 0 shows a
                // toast and opens the matching binding screen. Only when both flags are nonzero
                // does the withdrawal screen open.
                if (userInfo.getIsBindingCard() == 0) {
                    ToastUtils.showShort(R.string.str_please_bind_ecard);
                    start(BindCardActivity.class);
                } else if (userInfo.getIsBindingBankCard() == 0) {
                    ToastUtils.showShort(R.string.str_please_bind_blank_card);
                    start(BindBankCardActivity.class);
                } else {
                    start(WalletWithdrawalActivity.class);
                }
                break;
            case R.id.tv_billing_details:
                // Both log pages open in WebViewActivity, with the page address passed under the
                // "url" key.
                bundle.putString("url", H5.ACCOUNT_LOG);
                start(WebViewActivity.class, bundle);
                break;
            case R.id.tv_withdrawal_record:
                bundle.putString("url", H5.WITHDRAW_LOG);
                start(WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the user record from the server rather than from the cache.
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshDataEvent event) {
        // Events with isRefresh false are ignored.
        if (event.isRefresh) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        // unbind sets refreshLayout to null, so both spinner calls check for null before touching
        // it.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }

        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        // The phone number comes from the record stored in MemberUtils, not from the userInfo
        // field.
        params.put("phone", MemberUtils.getUserInfo().getPhone());
        params.put("scene", "1");
        HttpUtil.sendHttpPost(context, Api.USERINFO, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                UserInfoEntity entity = GsonUtils.jsonToBean(response, UserInfoEntity.class);
                // A response without data leaves userInfo, the cache and the displayed amounts
                // unchanged.
                if (entity.getData() != null) {
                    userInfo = entity.getData();
                    MemberUtils.saveUserInfo(userInfo);
                    initData();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed fetch shows the server's message and closes the screen.
                showToast(msg);
                finish();
            }

            @Override
            public void onFinished() {
                // Stops the spinner that getUserInfo started when the request began.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

}
