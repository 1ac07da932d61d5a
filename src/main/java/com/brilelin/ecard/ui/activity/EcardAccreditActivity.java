/*
 * Shows the signed-in user's authorization counts and sends a request to authorize another user,
 * identified by phone number, for a card number. initView fills the three counters from
 * MemberUtils' stored user info, and fetches from the server when none is stored; a failed fetch
 * closes the screen. onCommit checks both inputs before cardAccredit posts them with the login
 * token. On success a RefreshDataEvent is broadcast and the record list opens in place of this
 * screen. Each request shows the loading dialog and hides it in onFinished, whatever the outcome.
 */
package com.brilelin.ecard.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.data.event.RefreshDataEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EcardAccreditActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_all_accredit_no)
    TextView tvAllAccreditNo;
    @BindView(R.id.tv_res_accredit_no)
    TextView tvResAccreditNo;
    @BindView(R.id.tv_accredited_no)
    TextView tvAccreditedNo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_card_no)
    EditText etCardNo;

    /**
     * Returns false; this screen posts RefreshDataEvent but declares no subscriber methods.
     */
    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_accredict;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_ecard_authorization);
        tvLine.setVisibility(View.GONE);
        UserInfoBean userInfoBean = MemberUtils.getUserInfo();
        // With no stored user info, the counters keep their layout text until httpUserInfo's
        // callback fills them.
        if (userInfoBean == null){
            httpUserInfo();
        } else {
            tvAllAccreditNo.setText(String.valueOf(userInfoBean.getAllAccreditNo()));
            tvAccreditedNo.setText(String.valueOf(userInfoBean.getAccreditedNo()));
            tvResAccreditNo.setText(String.valueOf(userInfoBean.getResAccreditNo()));
        }
    }

    /**
     * Inputs are trimmed, so whitespace-only text counts as empty; the first empty field stops
     * with a toast and no request is sent.
     */
    @OnClick(R.id.btn_commit) protected void onCommit() {
        String phone = etPhone.getText().toString().trim();
        String cardNo = etCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号!");
            return;
        }
        if (TextUtils.isEmpty(cardNo)){
            showToast("请输入卡号!");
            return;
        }
        // cardAccredit reads the fields again rather than taking these trimmed values.
        cardAccredit();
    }

    /**
     * 从服务器获取用户信息
     */
    public void httpUserInfo() {
        showLodingDialog();
        MemberUtils.getUserInfo(context, new MemberUtils.IMemeberInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                tvAllAccreditNo.setText(String.valueOf(userInfoBean.getAllAccreditNo()));
                tvAccreditedNo.setText(String.valueOf(userInfoBean.getAccreditedNo()));
                tvResAccreditNo.setText(String.valueOf(userInfoBean.getResAccreditNo()));
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showShort(errMsg);
                // Without user info the counters can't be shown, so the screen closes after the
                // error toast.
                finish();
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    private void cardAccredit(){
        showLodingDialog();
        // The request carries the token, the phone number as the user name, and the card number.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("loginToken", MemberUtils.getToken()); //用户token
        map.put("userName", etPhone.getText().toString().trim()); //被授权用户名
        map.put("cardNo", etCardNo.getText().toString().trim()); //授权卡号
        HttpUtil.sendHttpPost(EcardAccreditActivity.this, Api.CARDACCREDIT, map, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                BaseBean bean = GsonUtils.jsonToBean(result, BaseBean.class);
                showToast(bean.getMsg());
                // Tells subscribers to reload their data now that an authorization was added.
                EventBus.getDefault().post(new RefreshDataEvent(true));
                // Opens the record list in place of this screen.
                openActivityThenKill(EcardAccreditRecordActivity.class);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the inputs stay filled so the user can retry.
                showToast(msg);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @OnClick(R.id.tv_accredit_record)
    protected void toRecord(){
        start(EcardAccreditRecordActivity.class);
    }

    @OnClick(R.id.iv_back) protected void onBack() {
        finish();
    }
}
