/*
 * Shows the user's team members as a paged list of 10 rows. The list is filtered by a type from
 * the fragment arguments and by a keyword that arrives in a SearchEvent. Refreshing or searching
 * resets to page 1, and load-more advances the page; isLoading blocks refresh and load-more while
 * a request runs. Page 1 shows the pull-down spinner, later pages a loading dialog. Each request
 * captures its page so that an answer arriving after a search reset can be ignored. A non-empty
 * answer also writes the team count into the host activity's title.
 */
package com.brilelin.ecard.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.data.entity.TeamEntity;
import com.brilelin.ecard.data.event.SearchEvent;
import com.brilelin.ecard.ui.activity.TeamActivity;
import com.brilelin.ecard.ui.adapter.TeamListAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private int page=1;
    private boolean isLoading;
    private View emptyView;
    private TeamListAdapter adapter;
    private String keyword;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int type=1;
    @Override
    public int getFragmentResId() {
        return R.layout.fragment_team;
    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        swipeRefreshLayout.setColorSchemeResources(AppConfig.colors);
        // Bundle.getInt gives 0 when the "type" argument is absent.
        type=getArguments().getInt("type");
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TeamListAdapter(R.layout.item_team_list, null);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, recyclerView);
        getTeamList(type);
    }

    private void getTeamList(int type) {
        // Set here and cleared in onFinished, but a search calls this without checking it, so two
        // requests can overlap.
        isLoading = true;
        // The page this request loads; a search may reset page before its answer arrives.
        final int currPage = page;
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(true);
        }
        if(page>1){
        showLodingDialog();}
        HashMap map = new HashMap<String, String>(16);
        map.put("loginToken", MemberUtils.getToken());
        map.put("currPage", page + "");
        map.put("pageSize", 10 + "");
        // keyword stays null until the first SearchEvent arrives.
        map.put("keyword",keyword);
        map.put("type", "" + type);

        HttpUtil.sendHttpPost(getContext(), Api.SELECTTEAM, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An answer for a page that a search has since reset belongs to the old list.
                if (currPage != page) {
                    return;
                }
                TeamEntity teamList = GsonUtils.jsonToBean(result, TeamEntity.class);
                if (page == 1) {
                    // Page 1 clears the adapter's own list before the new rows are added, so a
                    // refresh or search replaces the rows instead of appending.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                if (teamList.getData() != null && teamList.getData().getList()!= null && teamList.getData().getList().size()>0) {
                    adapter.addData(teamList.getData().getList());
                    /*有数据传回*/
                        try {
                                // The title shows the team count from this answer, and is updated
                                // only when rows came back.
                                if(getActivity() != null)
                                  ((TeamActivity) getActivity()).tvTitle.setText("我的队员 (" + teamList.getData().getTeamNum() + ") 人");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                }

                adapter.loadMoreComplete();
                // With totalPage 2, the answer for page 2 ends load-more; a missing data object
                // ends it too.
                if (teamList.getData() == null || teamList.getData() != null && page >= teamList.getData().getTotalPage())
                    adapter.loadMoreEnd();
                // An empty list after this answer shows the empty view and stops further load-more
                // calls.
                if (adapter.getData()==null || adapter.getData().size()==0){
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                isLoading = false;
                // Uses the captured page, so the dialog or spinner this request opened is the one
                // closed, even if a search has since reset page.
                if(currPage>1) {
                    dissmissDialog();
                }
                if (currPage == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(int code,String msg) {
                showToast(msg);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchEvent event) {
        keyword = event.getKeyword();
        // A search restarts at page 1 with the new keyword whether or not a request is running.
        page=1;
        getTeamList(type);

    }
    @Override
    public void onRefresh() {
        if (!isLoading){
            // A pull while a request is running is ignored; otherwise the list reloads from page
            // 1.
            page=1;
            getTeamList(type);}
    }


    @Override
    public void onLoadMoreRequested() {
        if (!isLoading) {
            // The page advances before the request is sent.
            page++;
            getTeamList(type);
        }
    }
}
