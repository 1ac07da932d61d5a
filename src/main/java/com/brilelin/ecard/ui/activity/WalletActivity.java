/*
 * Shows the signed-in user's wallet figures and sends taps on to wallet-related screens. initView
 * renders the cached user from MemberUtils. A pull-to-refresh, or a return from the recharge page,
 * runs getUserInfo, which posts to Api.USERINFO, saves the returned user back to MemberUtils and
 * re-renders through initData. initData also copies the three status flags that onClicks checks
 * before POS binding or deposit, so those checks use the state from the last render. Missing steps
 * lead to a bind-card dialog, the certification web page or a bind-bank-card dialog, checked in
 * that order.
 */
package com.brilelin.ecard.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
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
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.data.entity.UserInfoEntity;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.HashMap;

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_lock_traffic_ticket)
    TextView tvLockTrafficTicket;
    @BindView(R.id.tv_available_ticket)
    TextView tvAvailableTicket;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_is_bind)
    TextView tvIsBind;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * isBindCard, isAuth and isBindBankCard are copied from the user in initData; onClicks treats
     * 0 as a missing step, and any other value passes.
     */
    private int isBindCard;
    private int isAuth;
    private int isBindBankCard;
    @BindView(R.id.tv_line)
    TextView tvLine;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(AppConfig.colors);

        tvTitle.setText(R.string.str_my_wallet);
        tvLine.setVisibility(View.GONE);

        // Renders from the locally cached user only; nothing is fetched until the user pulls to
        // refresh or returns from recharge.
        UserInfoBean user = MemberUtils.getUserInfo();
        initData(user);
    }

    private void initData(UserInfoBean user) {
        isAuth = user.getIsAuthentication();
        isBindCard = user.getIsBindingCard();
        isBindBankCard = user.getIsBindingBankCard();
        // Only exactly 1 counts as bound; any other value shows the unbound text.
        tvIsBind.setText(isBindBankCard == 1 ? "已绑定" : "未绑定");

        String balance = user.getBalance();
        // Balance and total income go through StringUtil.getRMB, while the two ticket counts are
        // shown as received.
        tvBalance.setText(StringUtil.getRMB(balance));

        String lockTicket = user.getLockTicket();
        tvLockTrafficTicket.setText(lockTicket);

        String availableTicket = user.getAvailableTicket();
        tvAvailableTicket.setText(availableTicket);

        String totalIncome = user.getTotalIncome();
        tvTotalIncome.setText(StringUtil.getRMB(totalIncome));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.layout_pos_bind, R.id.layout_bill, R.id.layout_bind_card, R.id.layout_deposit_pos,
            R.id.layout_mine_income, R.id.ll_balance_recharge})
    protected void onClicks(View view) {
        // Repeated taps caught by WidgetHelps.isFastDoubleClick are dropped before any navigation.
        if (WidgetHelps.isFastDoubleClick()){
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_pos_bind://POS机绑定
                // The checks run in a fixed order and stop at the first missing step. E.g. with a
                // card bound (1) but not authenticated (0), the user goes to the certification
                // page and the bank-card flag is never looked at.
                if (isBindCard == 0) {
                    showBindCardDialog();
                    return;
                } else if (isAuth == 0) {
                    ToastUtils.showShort(R.string.str_please_before_certification);
                    bundle.putString("url", H5.CARTIFICATION);
                    start(WebViewActivity.class,bundle);
                    return;
                } else if (isBindBankCard == 0) {
                    showBindBankCardDialog();
                    return;
                }
                //跳转到银行卡列表
                SPUtils.getInstance().put(Constant.BIND_FROM, 2); //2 从我的钱包 POS机绑定
                start(BankCardListActivity.class);
                break;
            case R.id.layout_bill://账单
                // Bills and income share BillActivity and differ only by the "type" extra, 1 here
                // and 2 for income.
                bundle.putInt("type", 1);
                start(BillActivity.class,bundle);
                break;
            case R.id.layout_bind_card://卡片管理
                start(CardManagerActivity.class);
                break;
            case R.id.layout_deposit_pos://押金
                // Same three gates as POS binding, in the same order.
                if (isBindCard == 0) {
                    showBindCardDialog();
                    return;
                }else if (isAuth == 0) {
                    ToastUtils.showShort(R.string.str_please_before_certification);
                    bundle.putString("url", H5.CARTIFICATION);
                    start(WebViewActivity.class,bundle);
                    return;
                } else if (isBindBankCard == 0) {
                    showBindBankCardDialog();
                    return;
                }
                SPUtils.getInstance().put(Constant.BIND_FROM, 1); //1 从我的钱包 押金提交 押金 补充
                start(DepositActivity.class);
                break;
            case R.id.layout_mine_income://我的收益
                bundle.putInt("type", 2);
                start(BillActivity.class,bundle);
                break;
            case R.id.ll_balance_recharge:
                // Unlike the other gates, this one reads authentication afresh from MemberUtils
                // rather than from the isAuth field. The recharge page is opened for result with
                // request code 1001 so that coming back refreshes the wallet.
                if (MemberUtils.getUserInfo().getIsAuthentication() == 1) {
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", H5.BALANCE_RECHARGE);
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtils.showShort(R.string.str_please_before_certification);
                    bundle.putString("url", H5.CARTIFICATION);
                    start(WebViewActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Both dialogs offer only a way to the matching binding screen, or a cancel that just
     * dismisses.
     */
    private void showBindCardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请先绑定一卡通卡号!");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WalletActivity.this, BindCardActivity.class);
                start(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showBindBankCardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请先绑定银行卡!");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WalletActivity.this, BindBankCardBeforeActivity.class);
                start(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onRefresh() {
        // Reached both from the swipe gesture and from onActivityResult.
        getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("requestCode===" + requestCode + ";;resultCode==" + resultCode);
        // Any result from request 1001 triggers a refresh whatever the result code, as the
        // recharge page's outcome is not inspected.
        if (requestCode == 1001) {
            onRefresh();
        }
    }

    private void getUserInfo() {
        // Turning the spinner on here matters for the onActivityResult path, where no swipe has
        // started it.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>(16);
        // The request identifies the user by login token and cached phone number; scene is always
        // "1".
        params.put("loginToken", MemberUtils.getToken());
        params.put("phone", MemberUtils.getUserInfo().getPhone());
        params.put("scene", "1");
        HttpUtil.sendHttpPost(context, Api.USERINFO, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfoEntity userInfoEntity = GsonUtils.jsonToBean(result, UserInfoEntity.class);
                // Only a response with data updates the cache and the screen; otherwise the
                // server's msg is shown and the old figures stay.
                if (userInfoEntity.getData() != null) {
                    MemberUtils.saveUserInfo(userInfoEntity.getData());
                    initData(userInfoEntity.getData());
                } else {
                    showToast(userInfoEntity.getMsg());
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                showToast(strMsg);
            }

            @Override
            public void onFinished() {
                // Stops the spinner started in getUserInfo or by the swipe.
                refreshLayout.setRefreshing(false);
            }
        });
    }

}
