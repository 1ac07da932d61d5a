/*
 * Lists the recharge types offered for traffic tickets, keeps the id of the one selected, and
 * opens ConfirmTrafficTicketActivity with that id. initView wires an empty adapter and registers
 * this activity as its selection listener. It then posts the login token to the GETRECHARGETYPE
 * endpoint, and the reply fills the list and preselects the first type. The screen closes on back
 * or when a TrafficRechargeSuccessEvent is posted.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.RechargeTypeEntity;
import com.brilelin.ecard.data.event.TrafficRechargeSuccessEvent;
import com.brilelin.ecard.ui.adapter.RechargeTypeAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrafficTicketRechargeActivity extends BaseActivity
        implements RechargeTypeAdapter.OnChangeRechargeTypeListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RechargeTypeAdapter adapter;
    /**
     * -1 means nothing is selected. It stays -1 if the request fails, returns a code other than 1,
     * or returns an empty list, and onNext then refuses to continue.
     */
    private int typeId = -1;

    @Override
    public void initView() {
        tvTitle.setText("交通券充值");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data; rows are added only by addData in the request callback.
        adapter = new RechargeTypeAdapter(R.layout.item_recharge_type, null);
        recyclerView.setAdapter(adapter);
        // Registered before the request is sent, so any selection made after the list loads
        // reaches onChange.
        adapter.addOnChangeRechargeTypeListener(this);
        getRechargeType();
    }

    private void getRechargeType() {
        // The dialog shown here is dismissed in onFinished of the same callback.
        showLodingDialog();
        HashMap<String,String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPost(this, Api.GETRECHARGETYPE,params,new HttpCallback(){
            @Override
            public void onSuccess(String result) {
                RechargeTypeEntity entity= GsonUtils.jsonToBean(result,RechargeTypeEntity.class);
                // Code 1 counts as success; any other code shows the server's msg, and the list
                // stays empty.
                if(1==entity.getCode()){
                    if (entity.getData()!=null && entity.getData().getList()!=null && entity.getData().getList().size()>0){
                        adapter.addData(entity.getData().getList());
                        // Preselects the first entry's id, so Next works without a tap. For
                        // example, a list whose first typeId is 3 makes onNext send 3.
                        typeId=entity.getData().getList().get(0).getTypeId();
                    }
                }else{
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_traffic_ticket_recharge;
    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Override
    public void onChange(int typeId) {
        // Called by the adapter when another type is picked; overwrites the preselected id.
        this.typeId=typeId;
    }

    @OnClick(R.id.btn_next)
    protected void onNext() {
        // Blocks navigation while no type is known and shows a prompt instead.
        if(typeId==-1){
            showToast("请选择充值类型!");
        }else{
            Intent intent=new Intent(this,ConfirmTrafficTicketActivity.class);
            intent.putExtra("typeId",typeId);
            start(intent);
        }
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    /**
     * Delivered on the main thread; closes this screen once a TrafficRechargeSuccessEvent is
     * posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrafficRechargeSuccessEvent event) {
       finish();
    }
}
