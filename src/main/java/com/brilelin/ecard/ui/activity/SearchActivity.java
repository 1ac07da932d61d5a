/*
 * Shows a search screen whose behaviour depends on a scene code read from the launching intent.
 * For scenes 1 and 2 it fills a hot-keyword flow layout from a cached POST request and a history
 * flow layout from DBHelper; other scenes hide both sections. initView and onNewIntent read the
 * intent extras, and initSearch then reapplies the hint and rebuilds the adapters. The handler is
 * the shared channel: message 1, sent after historyRunnable loads rows, refreshes the history
 * panel, and message 1000, sent after the clear dialog is confirmed, wipes it. A chosen word goes
 * to SearchResultsGoodsActivity under "search_word". In scene 1 every path also stores it through
 * DBHelper.insertHistoryOne, as does a hot tag in scene 2.
 */
package com.brilelin.ecard.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.DialogUtil;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.SearchHotEntity;
import com.brilelin.ecard.db.DBHelper;
import com.brilelin.ecard.view.flowlayout.FlowLayout;
import com.brilelin.ecard.view.flowlayout.TagAdapter;
import com.brilelin.ecard.view.flowlayout.TagFlowLayout;
import com.brilelin.ecard.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_search_hot)
    TextView tvSearchHot;
    @BindView(R.id.flow_layout_hot)
    TagFlowLayout flowLayoutHot;
    @BindView(R.id.ll_search_hot)
    LinearLayout llSearchHot;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.flow_layout_history)
    TagFlowLayout flowLayoutHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    /**
     * Passed to hotAdapter's constructor and only ever cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<SearchHotEntity.DataBean.ListBean> hotInfos = new ArrayList<>();
    /**
     * Backs historyAdapter; onResume clears it and historyRunnable refills it, and its size
     * decides whether the history panel shows.
     */
    private ArrayList<SearchHotEntity.DataBean.ListBean> historyInfos = new ArrayList<>();
    private LayoutInflater mInflater;
    private TagAdapter hotAdapter;
    private TagAdapter historyAdapter;
    //1 商品,2 店铺,4 店铺内商品
    private int scene = 1;

    /**
     * Used only in scene 4, where the search button forwards it as "shop_id"; it is null when the
     * intent has no such extra.
     */
    private String shopId;

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity and
     * handles its messages there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The panel and delete button show only when at least one history row was
                    // loaded; an empty list hides both.
                    if (historyInfos != null && historyInfos.size() != 0) {
                        historyAdapter.notifyDataChanged();
                        llSearchHistory.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        llSearchHistory.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                    break;
                case 1000:
                    // The views are hidden only when DBHelper reports that this scene's rows were
                    // deleted; on false the panel stays as it was.
                    if (DBHelper.getInstance(context).deleteHistoryTag(scene)) {
                        llSearchHistory.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        // A missing scene_type falls back to 1.
        scene = getIntent().getIntExtra("scene_type", 1);
        shopId = getIntent().getStringExtra("shop_id");
        initSearch();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An existing instance that is launched again takes the new scene and shopId before
        // initSearch reapplies them; onResume, which follows, reloads history for the new scene.
        scene = intent.getIntExtra("scene_type", 1);
        shopId = intent.getStringExtra("shop_id");
        initSearch();
    }

    /**
     * An unlisted scene keeps whatever hint was already set; scenes 1 and 2 get new adapters over
     * the same lists.
     */
    private void initSearch() {
        if (1 == scene) {
            etSearch.setHint(R.string.str_input_search_goods);
        } else if (2 == scene) {
            etSearch.setHint(R.string.str_input_search_shop);
        } else if (4 == scene) {
            etSearch.setHint(R.string.str_input_search_goods);
        }

        if (scene == 1 || scene == 2) {
            mInflater = LayoutInflater.from(context);
            hotAdapter = new TagAdapter<SearchHotEntity.DataBean.ListBean>(hotInfos) {
                @Override
                public View getView(FlowLayout parent, int position, SearchHotEntity.DataBean.ListBean tagItem) {
                    // attachToRoot is false, so the tag view is returned unattached while the flow
                    // layout supplies its layout params.
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_search_hot_view,
                            flowLayoutHot, false);

                    tv.setText(tagItem.getKeyword());
                    return tv;
                }
            };
            flowLayoutHot.setAdapter(hotAdapter);

            historyAdapter = new TagAdapter<SearchHotEntity.DataBean.ListBean>(historyInfos) {
                @Override
                public View getView(FlowLayout parent, int position, SearchHotEntity.DataBean.ListBean tagItem) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_search_hot_view,
                            flowLayoutHistory, false);

                    tv.setText(tagItem.getKeyword());
                    return tv;
                }
            };
            flowLayoutHistory.setAdapter(historyAdapter);
        } else {
            llSearchHot.setVisibility(View.GONE);
            llSearchHistory.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, int parent) {
                //点击搜索热词
                String keyword = hotInfos.get(position).getKeyword();
                // Scene 1 opens the results and records the word; scene 2 only records it; other
                // scenes do nothing.
                if (!StringUtils.isEmpty(keyword)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", keyword);
                    if (1 == scene) {
                        openActivity(SearchResultsGoodsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    } else if (2 == scene) {
                        DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                    }

                }
                return true;
            }
        });
        flowLayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, int parent) {
                // position indexes historyInfos directly, so the list must match what
                // historyAdapter last displayed.
                String keyword = historyInfos.get(position).getKeyword();
                if (!StringUtils.isEmpty(keyword)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", keyword);
                    // A history tap acts only in scene 1.
                    switch (scene) {
                        case 1:
                            openActivity(SearchResultsGoodsActivity.class, bundle);
                            DBHelper.getInstance(context).insertHistoryOne(keyword, scene);
                            break;
                    }
                }
                return true;
            }
        });
        // Hot keywords are fetched only for the scenes that show the hot panel, after both tag
        // listeners are attached.
        if (scene == 1 || scene == 2) {
            initData();
        }
    }

    private void initData() {
        onGetHttpHotSearch();
    }

    @OnClick({R.id.tv_back, R.id.tv_search, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_search:
                String searchWord = etSearch.getText().toString().trim();
                // The trimmed word needs two or more characters; for example " b " trims to "b",
                // length 1, and shows the keyword-length toast.
                if (searchWord.length() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", searchWord);
                    if (1 == scene) {
                        openActivity(SearchResultsGoodsActivity.class, bundle);
                        DBHelper.getInstance(context).insertHistoryOne(searchWord, scene);
                    } else if (2 == scene) {

                    } else if (4 == scene) {
                        // Scene 4 sends scene_type 1 to the results screen together with shopId,
                        // and stores no history.
                        bundle.putInt("scene_type", 1);
                        bundle.putString("shop_id", shopId);
                        openActivity(SearchResultsGoodsActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showShort(R.string.str_input_search_keyword_number);
                }
                break;
            case R.id.tv_delete:
                DialogUtil.showDialog2Btn(SearchActivity.this, "提示", getString(R.string.str_history_clean),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The clear runs through the handler, so it happens on the
                                // handler's thread once the dialog callback has returned.
                                handler.sendEmptyMessage(1000);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void onGetHttpHotSearch() {
        showLodingDialog();
        // The hot-keyword request sends an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>(16);

        // The cache argument is 2 * 60, that is 120.
        HttpUtil.sendHttpPostCache(context, Api.KEYWORD_SEARCH, params, 2 * 60, new HttpCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                SearchHotEntity entity = GsonUtils.jsonToBean(jsonStr, SearchHotEntity.class);
                if (entity.getData() != null) {
                    SearchHotEntity.DataBean dataBean = entity.getData();
                    if (dataBean.getHotKeywords() != null && dataBean.getHotKeywords().size() > 0) {
                        // The old keywords are cleared only when the response has at least one new
                        // keyword, so an empty list keeps the previous ones.
                        hotInfos.clear();

                        int listSize = dataBean.getHotKeywords().size();
                        for (int i = 0; i < listSize; i++) {
                            // Each plain keyword string is wrapped in a ListBean whose searchId is
                            // its index; for example ["a","b"] becomes ids 0 and 1.
                            SearchHotEntity.DataBean.ListBean listBean = new SearchHotEntity.DataBean.ListBean();
                            listBean.setKeyword(dataBean.getHotKeywords().get(i));
                            listBean.setSearchId(i);
                            hotInfos.add(listBean);
                        }
                        hotAdapter.notifyDataChanged();
                        llSearchHot.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Missing data hides the hot panel, while a present but empty keyword list
                    // leaves the panel unchanged.
                    llSearchHot.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(int code, String errorMessage) {
            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened at the start of onGetHttpHotSearch.
                dissmissDialog();
            }
        });
    }

    /**
     * Appends the current scene's rows to historyInfos, relying on onResume to clear the list
     * first, then sends message 1 to redraw.
     */
    Runnable historyRunnable = new Runnable() {
        @Override
        public void run() {
            historyInfos.addAll(DBHelper.getInstance(context).getSearchHistory(scene));
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (scene == 1 || scene == 2) {
            // Clearing before posting stops repeated resumes from duplicating history rows.
            historyInfos.clear();
            handler.post(historyRunnable);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scene == 1 || scene == 2) {
            // Passing null removes every pending callback and message, so no history load or clear
            // reaches the views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
