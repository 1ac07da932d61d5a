/*
 * Shows the entries of one bill, whose id arrives as the "billId" extra that BillActivity sets.
 * initView prepares an empty list, then getDetailInfo posts the login token and id to the bill
 * detail API, adds the returned entries to the adapter and, when the response has a voucher,
 * reveals the voucher title and image. A loading dialog covers the request, and a failure only
 * shows the server's message.
 */
package com.brilelin.ecard.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.BillDetailEntity;
import com.brilelin.ecard.ui.adapter.BillDetailListAdapter;

import java.util.HashMap;

public class BillDetailActivity extends BaseActivity {

    private BillDetailListAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_voucher_title)
    TextView tvVoucherTitle;
    @BindView(R.id.iv_voucher)
    ImageView ivVoucher;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView() {
        tvTitle.setText("账单明细");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; getDetailInfo adds all entries at once, since this screen has no
        // paging.
        adapter = new BillDetailListAdapter(R.layout.item_bill_detail, null);
        recyclerView.setAdapter(adapter);
        getDetailInfo(getIntent().getStringExtra("billId"));
    }

    private void getDetailInfo(String billId) {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("billId", billId);
        HttpUtil.sendHttpPost(context, Api.BILLDETAIL, params, new HttpCallback() {
            @Override
            public void onSuccess(String message) {
                BillDetailEntity billDetailEntity = GsonUtils.jsonToBean(message, BillDetailEntity.class);
                // Each link of the chain is null-checked, so a response without data or with an
                // empty list leaves the list blank.
                if (billDetailEntity != null && billDetailEntity.getData() != null && billDetailEntity.getData().getList() != null && billDetailEntity.getData().getList().size() > 0) {
                    adapter.addData(billDetailEntity.getData().getList());
                    // The voucher is read only when the list has entries; otherwise its title and
                    // image keep their visibility from the layout.
                    if (billDetailEntity.getData().getVoucher() != null) {
                        tvVoucherTitle.setVisibility(View.VISIBLE);
                        ivVoucher.setVisibility(View.VISIBLE);
                        ImageDisplayUtil.display(BillDetailActivity.this, billDetailEntity.getData().getVoucher().getImageUrl(), ivVoucher);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                showToast(message);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog opened at the start of getDetailInfo.
                dissmissDialog();
            }
        });
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }
}
