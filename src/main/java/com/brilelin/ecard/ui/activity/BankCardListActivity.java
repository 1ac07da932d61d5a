package com.brilelin.ecard.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.BankCardEntity;
import com.brilelin.ecard.ui.adapter.BankCardListAdapter;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * POS机银行卡: the bank cards bound for POS settlement.
 */
public class BankCardListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BankCardListAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText("POS机银行卡");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardListAdapter(R.layout.item_bank_card, null);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        getBankCardList();
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    private void getBankCardList() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(this, Api.BANK_CARD_LIST, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BankCardEntity entity = GsonUtils.jsonToBean(result, BankCardEntity.class);
                if (entity != null && entity.getData() != null) {
                    adapter.replaceData(entity.getData().getList());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }
}
