/*
 * Shows the member's bill list one page at a time, filtered by bill type, category and a range of
 * months, with pull-to-refresh, load-more and a tap through to BillDetailActivity. initView sets
 * the type from the intent and the current month as the range, then loads page 1. Every filter
 * control, refresh and load-more leads into getBillRecord, which posts the filters and current
 * page and fills the adapter. The isLoading flag allows one request at a time: filter handlers
 * store their change even while a request runs but only fetch when idle, and the request's finish
 * handler reloads page 1 if its snapshot of the filters no longer matches.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.brilelin.ecard.data.entity.BillEntity;
import com.brilelin.ecard.ui.adapter.BillAdapter;
import com.brilelin.ecard.widget.ScreenPopupWindow;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BillActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ScreenPopupWindow.OnScreenListener {

    /**
     * True from the start of getBillRecord until its onFinished callback; the load-more, refresh
     * and filter handlers start no fetch while it is set.
     */
    private boolean isLoading;
    /**
     * One-based page sent as currPage; filter changes and refresh set it back to 1,
     * onLoadMoreRequested raises it and a failed later page lowers it again.
     */
    private int page = 1;
    private DatePicker datePicker;
    /**
     * Tells the shared picker's callback whether a pick sets the start or the end bound; each
     * click handler sets it just before the picker opens.
     */
    private boolean isSelectedStartDate = true;
    /**
     * Range bounds sent as startTime and endTime, kept as strings of whole seconds, as initView's
     * division by 1000 shows.
     */
    private String startDate;
    private String endDate;
    private BillAdapter adapter;

    /**
     * Handed to the adapter only when a finished load leaves it with no rows at all.
     */
    private View emptyView;

    private int type;
    /**
     * Sent as category, where 0 stands for all; the popup handlers set 1 to 3.
     */
    private int category;
    /**
     * Created by onScreen on the first tap and reused for later taps.
     */
    private ScreenPopupWindow screenPopupWindow;

    @BindView(R.id.rb_coupon)
    RadioButton rbCoupon;
    @BindView(R.id.rb_income)
    RadioButton rbIncome;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.screenLayout)
    LinearLayout screenLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        // A missing extra gives -1, which checks neither radio button and leaves category at 0.
        type = getIntent().getIntExtra("type", -1);
        //账单类型：1优惠券 2收入
        if (type == 1) {
            rbCoupon.setChecked(true);
        }
        if (type == 2) {
            rbIncome.setChecked(true);
            tvScreen.setText("收入");
            //分类：1收入 2支出 3释放
            category = 1;
        }
        // Inflated against the list's parent without attaching it, so it gets that parent's layout
        // params and can later be given to the adapter as its empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; getBillRecord adds the rows page by page.
        adapter = new BillAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Both labels start at the current month, and showDatePicker parses these labels back into
        // a year and month to preselect the picker.
        tvStartTime.setText(DateUtils.formatDate(new Date(), "yyyy年MM月"));
        tvEndTime.setText(DateUtil.getMonthLast(new Date()));
        //获取某个月的开始时间和结束时间，时间戳需要除以1000去掉后面毫秒的部分
        startDate = String.valueOf(DateUtil.getMonthBegin(new Date()) / 1000);
        endDate = String.valueOf(DateUtil.getMonthEnd(new Date()) / 1000);
        getBillRecord();
    }

    @OnClick(R.id.rb_coupon)
    protected void clickCoupon() {
        tvScreen.setText("全部");
        // Stored even while a request runs, as the category is in onScreenAll.
        type = 1;
        // A type switch resets the category to 0, the same value and label that onScreenAll sets.
        category = 0;
        if (!isLoading) {
            page = 1;
            getBillRecord();
        }
    }

    @OnClick(R.id.rb_income)
    protected void clickIncome() {
        tvScreen.setText("全部");
        type = 2;
        category = 0;
        if (!isLoading) {
            page = 1;
            getBillRecord();
        }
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

    /**
     * Builds the year-month picker once, preselects the month shown on the tapped label and, after
     * a pick, rewrites that label and updates the matching bound.
     */
    private void showDatePicker(final TextView tvTime) {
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
            //传当前时间
            String date = DateUtils.formatDate(new Date(), "yyyy年MM月");
            // Years run from 2000 through the current year, read back from the formatted current
            // month.
            datePicker.setRange(2000, DateUtil.getYearByDate(date));
        }
        // Preselection follows the flag, not tvTime, so the flag and the passed label must agree,
        // as they do in both click handlers.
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
        // The listener is replaced on every show, so a pick writes to the label and bound of the
        // latest tap.
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                tvTime.setText(year + "年" + month + "月");
                if (isSelectedStartDate) {
                    // Changing a bound resets to page 1 so the new results replace the list. While
                    // a request runs the bound is stored, as the category is in onScreenAll.
                    startDate = DateUtil.dateToStamp(year + "-" + month);
                    if (!isLoading) {
                        page = 1;
                        getBillRecord();
                    }
                } else {
                    // The end bound is the last second of the picked month, as in initView.
                    endDate = String.valueOf(DateUtil.getMonthEnd(new Date(Long.parseLong(DateUtil.dateToStamp(year + "-" + month)) * 1000)) / 1000);
                    if (!isLoading) {
                        page = 1;
                        getBillRecord();
                    }
                }
            }
        });
    }

    /**
     * Page 1 shows the swipe spinner and later pages show the loading dialog; onFinished hides
     * whichever one this page showed.
     */
    private void getBillRecord() {
        isLoading = true;
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(true);
        }
        if (page > 1) {
            showLodingDialog();
        }
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        params.put("currPage", String.valueOf(page));
        // Ten rows per page; the server's currPage and totalPage decide when load-more ends.
        params.put("pageSize", "10");
        params.put("category", "" + category);//分类1收入2支出3释放
        params.put("billType", "" + type);
        // A filter picked while this request runs reloads page 1 once it ends.
        final String filters = filters();
        HttpUtil.sendHttpPost(this, Api.SCREENBILLS, params, new HttpCallback() {
            @Override
            public void onSuccess(String message) {
                BillEntity billEntity = GsonUtils.jsonToBean(message, BillEntity.class);
                // Clearing only on page 1 is what lets refreshes and filter changes replace the
                // rows while load-more appends to them.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                if (billEntity.getData() != null && billEntity.getData().getList() != null && billEntity.getData().getList().size() > 0) {
                    adapter.addData(billEntity.getData().getList());
                    adapter.disableLoadMoreIfNotFullPage(recyclerView);
                }
                adapter.loadMoreComplete();
                // Load-more ends once the returned page is the last one, for example currPage 3
                // with totalPage 3, or when the response has no data block.
                if (billEntity.getData() == null || (billEntity.getData() != null && billEntity.getData().getCurrPage() >= billEntity.getData().getTotalPage())) {
                    adapter.loadMoreEnd();
                }
                // The empty view appears only when no rows at all are left after this response,
                // not merely when this page came back empty.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // The list keeps its current rows on failure. A failed later page is asked for
                // again by the next load-more.
                showToast(message);
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                    dissmissDialog();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Cleared on success and failure alike, so the next refresh, load-more or filter
                // change can fetch again.
                isLoading = false;
                if (page > 1) {
                    dissmissDialog();
                }
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The strings are compared by value, so "2/1/<start>/<end>" against
                // "2/0/<start>/<end>" after onScreenAll starts one more page-1 load.
                if (!filters.equals(filters())) {
                    page = 1;
                    getBillRecord();
                }
            }
        });
    }

    /** The type, category and bounds the list is filtered by. */
    private String filters() {
        // For example, type 2 and category 1 give "2/1/" followed by the two bounds.
        return type + "/" + category + "/" + startDate + "/" + endDate;
    }

    @OnClick(R.id.tv_screen)
    protected void onScreen() {
        if (screenPopupWindow == null) {
            screenPopupWindow = new ScreenPopupWindow(this);
            screenPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            screenPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Passes the current bill type along with the anchor view that the popup drops below.
        screenPopupWindow.showAsDropDown(screenLayout, type);
        screenPopupWindow.addOnScreenListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter given to the callback; its id goes out under the "billId"
        // key that BillDetailActivity reads.
        List<BillEntity.DataBean.ListBean> list = adapter.getData();
        Intent intent = new Intent(this, BillDetailActivity.class);
        intent.putExtra("billId", list.get(position).getBillId());
        start(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a request runs, so one fetch never raises the page twice.
        if (!isLoading) {
            page++;
            getBillRecord();
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            page = 1;
            getBillRecord();
        }
    }

    @Override
    public void onScreenAll() {
        tvScreen.setText("全部");
        // The category is stored even while a request runs, which reloads page 1 once it ends.
        category = 0;
        if (!isLoading) {
            page = 1;
            getBillRecord();
        }
    }

    @Override
    public void onScreenIncome() {
        tvScreen.setText("收入");
        // Categories 1 to 3 follow the numbering noted in initView, and each pick starts again
        // from page 1.
        category = 1;
        if (!isLoading) {
            page = 1;
            getBillRecord();
        }
    }

    @Override
    public void onScreenExpend() {
        tvScreen.setText("支出");
        category = 2;
        if (!isLoading) {
            page = 1;
            getBillRecord();
        }
    }

    @Override
    public void onScreenRelease() {
        tvScreen.setText("释放");
        category = 3;
        if (!isLoading) {
            page = 1;
            getBillRecord();
        }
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
