/*
 * Shows the details of one help-recharge order. initView sets the title, reads the orderNo extra
 * and posts it with the login token to the detail endpoint. On success the parsed detail fills
 * eight text views, with the amount formatted by StringUtil.getRMB and a fixed suffix added after
 * the coupon count. Nothing is filled when the data or the detail is absent, and the failure
 * callback changes nothing on screen, so the fields keep their layout text.
 */
package com.brilelin.ecard.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.HelpRechargeDetailEntity;

import java.util.HashMap;

/**
 * 交通卡充值详情
 */
public class HelpRechargeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_be_recharge_nick_name)
    TextView tvBeRechargeNickName;
    @BindView(R.id.tv_be_recharge_account)
    TextView tvBeRechargeAccount;
    @BindView(R.id.tv_recharge_type)
    TextView tvRechargeType;
    @BindView(R.id.tv_recharge_time)
    TextView tvRechargeTime;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;

    @BindView(R.id.tv_serial_no)
    TextView tvSerialNo;

    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_recharge_detail;
    }

    @Override
    public boolean isUserEventBus() {

        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText("充值详情");
        // If the extra is missing this is null, and it goes into the params as it is.
        String orderNo = getIntent().getStringExtra("orderNo");
        getRechargeDetail(orderNo);
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    /**
     * 帮好友充值详情
     */
    private void getRechargeDetail(String orderNo) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("orderNo", orderNo);
        HttpUtil.sendHttpPost(this, Api.HELPOTHERSRECHARGEDETAIL, params, new HttpCallback() {
            @Override
            public void onSuccess(String msg) {
               HelpRechargeDetailEntity helpRechargeDetailEntity= GsonUtils.jsonToBean(msg,HelpRechargeDetailEntity.class);
                // Unlike the recharge screen, the response code is not checked; whether the views
                // are filled depends only on data and detail being present.
                if(helpRechargeDetailEntity.getData()!=null) {
                    HelpRechargeDetailEntity.DataBean.DetailBean detailBean = helpRechargeDetailEntity.getData().getDetail();
                    if(detailBean!=null){
                        tvSerialNo.setText(detailBean.getOrderNo());
                        tvBeRechargeNickName.setText(detailBean.getBeHelpUserName());
                        tvBeRechargeAccount.setText(detailBean.getBeHelpAccount());
                        tvRechargeType.setText(detailBean.getRechargeType());
                        tvRechargeTime.setText(detailBean.getTime());
                        tvRechargeMoney.setText(StringUtil.getRMB(detailBean.getMoney()));
                        // The suffix is appended to the count, so a count of 3 shows as "3交通券".
                        tvCouponCount.setText(detailBean.getCouponCount()+"交通券");
                        tvPayName.setText(detailBean.getPayType());
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }
}
