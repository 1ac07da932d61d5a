/*
 * Binds an e-card by its number. A tap on bind checks that the trimmed number is not empty, then
 * posts the login token, a fixed scene value "1" and the number to the BINDECARD endpoint. On
 * success it sets ISBINDINGCARD to 1 in SPUtils, shows the server's message, posts
 * RefreshDataEvent(true) and finishes. On failure it shows the message and stays open. The loading
 * dialog opened in bindCard is closed in onFinished.
 */
package com.brilelin.ecard.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.event.RefreshDataEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindCardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_card_no)
    EditText etCardNo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_new_card_voucher);
    }

    /**
     * One handler serves both ids; the switch on the clicked view's id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.btn_bind})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind:
                // A number made only of spaces counts as empty, so no request is sent.
                if (TextUtils.isEmpty(etCardNo.getText().toString().trim())) {
                    showToast("请输入您的一卡通卡号!");
                    return;
                }
                bindCard();
                break;
        }
    }

    private void bindCard() {
        showLodingDialog();
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        // scene is always sent as "1"; it does not depend on any input.
        params.put("scene", "1");
        // The number is trimmed again here, matching the check in onClick.
        params.put("cardNo", etCardNo.getText().toString().trim());
        HttpUtil.sendHttpPost(this, Api.BINDECARD, params, new HttpCallback() {
            @Override
            public void onSuccess(String resultStr) {
                BaseBean baseBean = GsonUtils.jsonToBean(resultStr, BaseBean.class);
                // Stores 1 under ISBINDINGCARD so code reading this key sees an e-card as bound.
                SPUtils.getInstance().put(Constant.ISBINDINGCARD, 1);
                showToast(baseBean.getMsg());
                EventBus.getDefault().post(new RefreshDataEvent(true));
                // Finishing returns to CardManagerActivity, which started this screen with request
                // code 1001 and reloads its list in onActivityResult.
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // The screen stays open with the number still filled in, so the user can retry.
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }
}
