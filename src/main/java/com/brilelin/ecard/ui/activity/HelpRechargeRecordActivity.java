/*
 * Shows a paged list of recharges made for other users between a start month and an end month,
 * with pull-to-refresh, load-more, and a tap that opens the record's detail screen. initView sets
 * the current month as the range and loads page 1. helpOthersRechargeList posts one page at a
 * time, and its callback merges the rows into the adapter. The page counter, the isLoading flag
 * and the two date bounds are shared by the refresh, load-more and picker handlers, which start a
 * request only when none is running.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.DateUtil;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.entity.HelpRechargeRecordEntity;
import com.brilelin.ecard.ui.adapter.HelpRechargeRecordAdapter;

import java.util.Date;
import java.util.HashMap;

public class HelpRechargeRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Tells the single shared date-picker callback which bound to update: true for the start
     * bound, false for the end bound.
     */
    private boolean isSelectedStartDate = true;

    /**
     * Both bounds are whole-second timestamps kept as strings and sent unchanged as startTime and
     * endTime.
     */
    private String startDate;
    private String endDate;
    private DatePicker datePicker;
    /**
     * The page being requested, starting at 1; load-more raises it before the request and a failed
     * later page lowers it back.
     */
    private int page = 1;
    private HelpRechargeRecordAdapter adapter;
    private View emptyView;
    /**
     * True from the start of a request until its onFinished, so refresh, load-more and picker
     * changes never overlap requests.
     */
    private boolean isLoading;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_recharge_record;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        tvTitle.setText("为其他用户充值记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        adapter = new HelpRechargeRecordAdapter(R.layout.item_help_others_recharge_record,null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this,recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The label uses the same year年month月 form that the picker writes, and it is parsed back
        // in that form when the picker opens.
        tvStartTime.setText(DateUtils.formatDate(new Date(),"yyyy年MM月"));

        tvEndTime.setText(DateUtil.getMonthLast(new Date()));

        // The month's first and last instants are divided by 1000, matching the seconds scale that
        // dateToStamp gives for a picked month.
        startDate = String.valueOf(DateUtil.getMonthBegin(new Date())/1000);
        endDate = String.valueOf(DateUtil.getMonthEnd(new Date())/1000);
        helpOthersRechargeList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, HelpRechargeDetailActivity.class);
        // The adapter holds RechargeListBean rows added in onSuccess, so the cast matches; only
        // the order number is passed to the detail screen.
        HelpRechargeRecordEntity.DataBean.RechargeListBean data = (HelpRechargeRecordEntity.DataBean.RechargeListBean) adapter.getData().get(position);
        intent.putExtra("orderNo",data.getOrderNo());
        start(intent);
    }

    @OnClick(R.id.tv_start_time)
    protected void onSelectStartTime() {
        isSelectedStartDate = true;
        showDatePicker(tvStartTime);
    }

    @OnClick(R.id.tv_end_time)
    protected void onSelectEndTime() {
        isSelectedStartDate = false;
        showDatePicker(tvEndTime);
    }

    private void helpOthersRechargeList(){
    	isLoading=true;
		    // Later pages show a blocking dialog, while page 1 uses the pull-to-refresh spinner;
		    // onFinished hides whichever one was shown.
		    if (page>1){
                showLodingDialog();
            }
            if (page==1){
                swipeRefreshLayout.setRefreshing(true);
            }
            HashMap<String, String> params = new HashMap<>(16);
            params.put("loginToken", MemberUtils.getToken());
            params.put("startTime",startDate);
            params.put("endTime",endDate);
            params.put("currPage",String.valueOf(page));
            // Ten rows per page; the totalPage value in the response decides when load-more stops.
            params.put("pageSize","10");
            // A bound picked while this request runs reloads page 1 once it ends.
            final String bounds = startDate + "/" + endDate;
            HttpUtil.sendHttpPost(this, Api.HELPOTHERSRECHARGERECORD, params, new HttpCallback() {
                @Override
                public void onSuccess(String json) {
                    HelpRechargeRecordEntity entity = GsonUtils.jsonToBean(json, HelpRechargeRecordEntity.class);
                    // A page-1 response replaces the list instead of appending to it, so a refresh
                    // or a new range starts clean.
                    if (page == 1){
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (entity.getData()!=null && entity.getData().getRechargeList()!=null && entity.getData().getRechargeList().size()>0){
                        adapter.addData(entity.getData().getRechargeList());
                    }

                    adapter.loadMoreComplete();
                    // Load-more stops when the response has no data or this was the last page; for
                    // example, with totalPage 3, the reply to page 3 ends it.
                    if (entity.getData() == null||(entity.getData()!=null&&page >= entity.getData().getTotalPage())){
                        adapter.loadMoreEnd();
                    }

                    // With no rows at all, the empty view is shown and load-more is switched off
                    // as well.
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        adapter.loadMoreEnd();
                        adapter.setEmptyView(emptyView);
                    }
                }

                @Override
                public void onFail(int code,String message) {
                    showToast(message);
                    // A failed later page is asked for again by the next load-more.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                        dissmissDialog();
                    }
                }

                @Override
            public void onFinished() {
                super.onFinished();
                    if (page > 1) {
                        dissmissDialog();
                    }
                    if (page == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                isLoading = false;
                // bounds holds the range this request was sent with; if a picker changed either
                // bound meanwhile, say while page 2 loaded, the strings differ and page 1 is
                // fetched for the new range.
                if (!bounds.equals(startDate + "/" + endDate)) {
                    page = 1;
                    helpOthersRechargeList();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull while a request runs is ignored; it does not queue another request.
        if (!isLoading){
            page = 1;
            helpOthersRechargeList();
        }
    }
    @Override
    public void onLoadMoreRequested() {
        if (!isLoading){
            // Raising page first makes the request ask for the next page; onFail lowers it again
            // for a failed later page.
            page++;
            helpOthersRechargeList();
        }
    }

    private void showDatePicker(final TextView tvTime){
        // The picker is built once and reused; its years run from 2000 to the year in today's
        // label.
        if (datePicker == null) {
            datePicker = new DatePicker(this, DatePicker.YEAR_MONTH);
            datePicker.setTextColor(getResources().getColor(R.color.text_color_38373D), getResources().getColor(R.color.text_color_A2A2A2));
            datePicker.setCancelTextColor(getResources().getColor(R.color.text_color_A2A2A2));
            datePicker.setSubmitTextColor(getResources().getColor(R.color.colorAccent));
            datePicker.setTextSize(14);
            datePicker.setCancelTextSize(16);
            datePicker.setSubmitTextSize(16);
            datePicker.setTopLineColor(getResources().getColor(R.color.color_line));
            datePicker.setLineColor(getResources().getColor(R.color.color_line));
            datePicker.setLabelTextColor(getResources().getColor(R.color.text_color_38373D));
            datePicker.setRange(2000, DateUtil.getYearByDate(DateUtils.formatDate(new Date(),"yyyy年MM月")));
        }
        // The wheel opens on the month already shown in the label being edited, parsed from its
        // year-month text.
        if (isSelectedStartDate) {
            String date = tvStartTime.getText().toString().trim();
            int year = DateUtil.getYearByDate(date);
            int month = DateUtil.getMonthByDate(date);
            datePicker.setSelectedItem(year, month);
        } else {
            String date = tvEndTime.getText().toString().trim();
            int year = DateUtil.getYearByDate(date);
            int month = DateUtil.getMonthByDate(date);
            datePicker.setSelectedItem(year, month);
        }
        datePicker.show();
    	 // The listener is replaced on every show, so it always writes into the label passed to
    	 // this call.
    	 datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
			 @Override
			 public void onDatePicked(String year, String month) {
				 tvTime.setText(year + "年" + month+"月");
				 if (isSelectedStartDate){
					 // dateToStamp returns seconds, as the end branch shows by multiplying its
					 // result by 1000 to build a Date.
					 startDate =DateUtil.dateToStamp(year+"-"+month);
					 // Changing either bound reloads the list from page 1. While a request runs the
					 // bound is stored, and that request reloads page 1 once it ends.
					 if (!isLoading){
						 page = 1;
						 helpOthersRechargeList();
					 }
				 }else {
					 // The end bound is the last second of the picked month, as in initView.
					 endDate = String.valueOf(DateUtil.getMonthEnd(new Date(Long.parseLong(DateUtil.dateToStamp(year+"-"+month))*1000))/1000);
					 if (!isLoading){
						 page = 1;
						 helpOthersRechargeList();
					 }
				 }
			 }
		});
    }

    @OnClick(R.id.iv_back)
    protected void onBack(){
        finish();
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
