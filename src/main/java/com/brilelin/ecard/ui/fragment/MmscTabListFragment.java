/*
 * Shows one category of messages as a paged list of 20 rows. The user can pull down to refresh it
 * and scroll to load more. Each request posts the category and its id from the fragment arguments
 * to the user message list API. Page 1 comes from a delayed Handler message sent by firstFromPage,
 * or straight from onRefresh. Later pages come from onLoadMoreRequested, and all of these share
 * currPage, totalPage and isLoading. informInfos holds the same rows as the adapter, so click and
 * long-press positions index both. Tapping a row marks it read, long-pressing an announcement
 * offers deletion, and a back-to-top label appears after a long scroll.
 */
package com.brilelin.ecard.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.common.utils.DialogUtil;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.entity.MmscEntity;
import com.brilelin.ecard.data.event.ReadMsgEvent;
import com.brilelin.ecard.service.VerificationCodeService;
import com.brilelin.ecard.ui.adapter.MmscExpressAdapter;
import com.brilelin.ecard.ui.adapter.MmscInformAdapter;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面功用：通知公告
 */
public class MmscTabListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {
  private static final String TAG = "MmscTabListFragment";

  /**
   * Posts LOAD_DATA to this fragment through MyHandler, which holds the fragment only weakly;
   * onDestroy drops any message still queued.
   */
  private final Handler handler = new MyHandler(this);

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.refreshLayout)
  VpSwipeRefreshLayout refreshLayout;

  /**
   * 消息分类
   */
  private int messageType;

  /**
   * 消息分类ID
   */
  private int messageTypeId;

  /**
   * 没有信息记录
   */
  private View notDataView;

  /**
   * 消息数据
   */
  private ArrayList<MmscEntity.DataBean.ListBean> informInfos;

  /**
   * Chosen in initView from messageType: 1 gives MmscExpressAdapter and 2 gives MmscInformAdapter.
   */
  private BaseQuickAdapter msgAdapter;

  /**
   * 当前页数
   */
  private int currPage = 1;

  /**
   * 总页数
   */
  private int totalPage = 1;

  /**
   * 是否加载中
   */
  private boolean isLoading = false;

  @BindView(R.id.tv_top)
  TextView tvTop;

  @Override
  public void initView(View rootView) {
    refreshLayout.setColorSchemeResources(AppConfig.colors);
    refreshLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.line_bg));

    // Missing arguments fall back to category 1 and type id 0, and both are sent with every list
    // request.
    messageType = getArguments().getInt("type_sort", 1);
    messageTypeId = getArguments().getInt("message_type_id", 0);
    //没有数据显示
    notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup)recyclerView.getParent(), false);
    informInfos = new ArrayList<>();

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    //根据消息分类选择列表适配器
    if (messageType == 1) {
      msgAdapter = new MmscExpressAdapter();
    } else if (messageType == 2) {
      msgAdapter = new MmscInformAdapter();
    }
    recyclerView.setAdapter(msgAdapter);
  }

  /**
   * 第一次进入页面加载数据
   */
  public void firstFromPage() {
    // Loads only while the list is empty, so showing a tab that already has rows sends no request;
    // the 100 ms delayed message runs httpMmscInformList on the handler.
    if (informInfos == null) {
      informInfos = new ArrayList<>();
    }
    if (informInfos.size() == 0) {
      currPage = 1;
      handler.sendEmptyMessageDelayed(LOAD_DATA, 100);
    }
  }

  @Override
  protected void setListeners() {
    recyclerView.addOnScrollListener(mOnScrollListener);
    refreshLayout.setOnRefreshListener(this);
    // Tapping the empty view retries page 1 through the same path as the first visit.
    notDataView.setOnClickListener(v -> firstFromPage());
    msgAdapter.setOnItemClickListener(this);
    msgAdapter.setOnItemLongClickListener(this);
    // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
    msgAdapter.setOnLoadMoreListener(this, recyclerView);
  }

  private static final int LOAD_DATA = 1;

  static class MyHandler extends Handler {
    WeakReference<MmscTabListFragment> fragmentRef;

    MyHandler(MmscTabListFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
      // LOAD_DATA is the only message handled; it starts a list request on the fragment.
      final MmscTabListFragment fragment = fragmentRef.get();
      switch (message.what) {
        case LOAD_DATA:
          fragment.httpMmscInformList();
          break;
      }
    }
  }

  /**
   * Sum of every vertical scroll delta, so scrolling down adds and scrolling up subtracts; the
   * back-to-top click resets it to 0.
   */
  int mDistance = 0;//滑动的距离，用来控制悬浮按钮
  RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener(){

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      mDistance += dy;
      LogUtils.d(this,  "mDistance==" + mDistance + ";;;dy==" + dy) ;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (tvTop == null) {
        return;
      }
      switch (newState) {
        case RecyclerView.SCROLL_STATE_IDLE:  // 停止滑动
          // With a screen 1920 px high, the label appears only once the list has stopped more than
          // 3840 px below its top.
          if (mDistance > ScreenUtils.getScreenHeight()*2){
            tvTop.setVisibility(View.VISIBLE);//滑动距离超过两屏时显示返回顶部
          }
          LogUtils.d("recyclerview已经停止滚动");
          break;
        case RecyclerView.SCROLL_STATE_DRAGGING: // 拖动中，与惯性滚动一样隐藏返回顶部
          LogUtils.d("recyclerview正在被拖拽");
        case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滚动
          LogUtils.d("recyclerview正在依靠惯性滚动");
          tvTop.setVisibility(View.GONE);
          break;
      }
    }
  };

  @OnClick(R.id.tv_top)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_top://返回顶部
        // Resets the distance so it matches the jump to row 0.
        mDistance = 0;
        recyclerView.scrollToPosition(0);
        tvTop.setVisibility(View.GONE);
        break;
    }
  }


  /**
   * 获取公告数据
   */
  public void httpMmscInformList() {
    // The pull-down spinner is shown only for page 1; later pages rely on the adapter's load-more
    // footer.
    if (1 == currPage && refreshLayout != null) {
      refreshLayout.setRefreshing(true);
    }
    HashMap<String, String> paramsMap = new HashMap<>(16);
    paramsMap.put("messageType", String.valueOf(messageType));
    paramsMap.put("messageTypeId", String.valueOf(messageTypeId));
    paramsMap.put("loginToken", MemberUtils.getToken());
    paramsMap.put("currPage", String.valueOf(currPage));
    paramsMap.put("pageSize", "20");
    HttpUtil.sendHttpPost(getActivity(), Api.USER_MSG_LIST, paramsMap, true, new HttpCallback() {

      @Override
      public void onSuccess(String response) {
        // ButterKnife's unbind nulls recyclerView when the view is torn down, so a late answer is
        // dropped here instead of touching a gone view.
        if (recyclerView == null){
          return;
        }
        MmscEntity mmscEntity = GsonUtils.jsonToBean(response, MmscEntity.class);
        if (mmscEntity.getData() != null) {
          MmscEntity.DataBean dataBean = mmscEntity.getData();
          if (dataBean.getList() != null) {
            if (1 == currPage) {
              // Page 1 of any category other than 2 marks the whole category read; announcements
              // are instead marked one by one in onItemClick.
              if (messageType != 2) {
                VerificationCodeService.messageRead(getActivity(), messageType, messageTypeId,"");//标记该分类消息已读
              }
              // Cleared before addAll below, so informInfos holds exactly the replaced first page
              // and positions stay aligned with the adapter.
              informInfos.clear();
              msgAdapter.replaceData(dataBean.getList());
              msgAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
              msgAdapter.addData(dataBean.getList());
            }
            informInfos.addAll(dataBean.getList());
          }
          // Saved for onLoadMoreRequested, which compares it with currPage to decide whether any
          // pages remain.
          totalPage = dataBean.getTotalPage();
        } else {
          // An answer with no data shows the empty view only on page 1; a later page keeps the
          // rows already shown.
          if (1 == currPage) {
            msgAdapter.setEmptyView(notDataView);
          }
        }
        msgAdapter.loadMoreComplete();
      }

      @Override
      public void onFail(int code, String message) {
        if (recyclerView == null){
          return;
        }
        // A page 1 failure shows the empty view, which can be tapped to retry. A later page that
        // fails is asked for again when its footer is tapped, so none is skipped.
        if (1 == currPage) {
          msgAdapter.setEmptyView(notDataView);
          msgAdapter.loadMoreComplete();
        } else {
          currPage--;
          msgAdapter.loadMoreFail();
          ToastUtils.showShort(message);
        }
      }

      @Override
      public void onError(Throwable ex) {
        if (recyclerView == null){
          return;
        }
        // A network error only shows a toast; currPage is not changed here.
        ToastUtils.showShort(R.string.net_fail);
      }

      @Override
      public void onFinished() {
        if (recyclerView == null){
          return;
        }
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(false);
        }
        // Cleared after every answer, so the next refresh or load-more is no longer blocked.
        isLoading = false;
      }
    });
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh() {
    // Ignores a pull while another request is in flight; a refresh always restarts from page 1.
    if (!isLoading) {
      isLoading = true;
      currPage = 1;
      httpMmscInformList();
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
    // The adapter position indexes informInfos directly, which relies on both lists holding the
    // same rows in the same order.
    MmscEntity.DataBean.ListBean listBean = informInfos.get(pos);
    Bundle bundle = new Bundle();
    int signId = listBean.getSignId();
    int markId = listBean.getMarkId();
    int messageId = listBean.getMessageId();
    int messageType = listBean.getMessageType();
    // Marks this one message read on the server with its id, using the row's own type and the
    // fragment's type id.
    VerificationCodeService.messageRead(getActivity(), messageType, messageTypeId, String.valueOf(messageId));//公告数据读取
    SignMarkJumpHelper.jump2SignMark(signId, markId, listBean.getDetailUrl());

    // Only an unread announcement lowers the global unread count; for example, MSG_SUM going from
    // 1 to 0 posts ReadMsgEvent.
    if (listBean.getMessageType() == 2 && listBean.getIsRead() == 0) {
      Constant.MSG_SUM--;
      if (Constant.MSG_SUM == 0) {
        EventBus.getDefault().post(new ReadMsgEvent());
      }
    }


    // Updates the row locally and redraws only that item, so it shows as read without reloading
    // the list.
    listBean.setIsRead(1);
    msgAdapter.notifyItemChanged(pos);

  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
    MmscEntity.DataBean.ListBean listBean = informInfos.get(pos);
    Bundle bundle = new Bundle();
    // Only announcements (type 2) can be deleted; returning false for other rows leaves the long
    // press unconsumed.
    if (listBean.getMessageType() == 2) {
      //长按删除公告
      deleteNoticeDialog(listBean, pos);
      return true;
    }
    return false;
  }

  /**
   * 删除公告确认弹窗
   */
  private void deleteNoticeDialog(MmscEntity.DataBean.ListBean listBean,int pos) {
    // The listener passed here runs deleteNotice with the same row and position.
    DialogUtil.showDialog2Btn(getActivity(), "提示", getString(R.string.str_delete_notice_one), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        deleteNotice(listBean,pos);
      }
    });
  }

  /**
   * 删除公告
   * @param listBean 要删除的公告
   * @param pos 列表位置
   */
  public void deleteNotice(MmscEntity.DataBean.ListBean listBean,int pos) {
    // The loading dialog is dismissed in onFinished whatever the outcome.
    showLodingDialog();
    HashMap<String, String> paramsMap = new HashMap<>(16);
    paramsMap.put("loginToken", MemberUtils.getToken());
    // The server identifies the announcement by its messageId, sent as noticeId.
    paramsMap.put("noticeId", String.valueOf(listBean.getMessageId()));
    HttpUtil.sendHttpPost(getActivity(), Api.DELETE_NOTICE, paramsMap, new HttpCallback() {
      @Override
      public void onSuccess(String response) {
        try {
          BaseBean baseBean = GsonUtils.jsonToBean(response,BaseBean.class);
          ToastUtils.showShort(baseBean.getMsg());
          // Removes the same position from both the adapter and informInfos, keeping later click
          // positions aligned.
          msgAdapter.remove(pos);
          informInfos.remove(pos);
          if(listBean.getMessageType() == 2 && listBean.getIsRead() == 0){
            // Deleting an unread announcement also lowers the global unread count.
            Constant.MSG_SUM--;
          }
          if(informInfos.size() == 0){
            msgAdapter.setEmptyView(notDataView);
          }


        } catch (Exception e) {
          // A parse or removal failure is only logged, so the list may keep the row.
          LogUtils.d(e.getMessage());
        }


      }

      @Override
      public void onFail(int code, String message) {
        ToastUtils.showShort(message);
      }

      @Override
      public void onError(Throwable ex) {
        ToastUtils.showShort(R.string.net_fail);
      }

      @Override
      public void onFinished() {
        dissmissDialog();
      }
    });
  }

  @Override
  public void onLoadMoreRequested() {
    // With totalPage 3 and currPage 3, the footer switches to its end state and no request is
    // sent.
    if (currPage >= totalPage) {
      msgAdapter.loadMoreEnd();
    } else {
      if (!isLoading) {
        isLoading = true;
        // currPage advances before the request is sent and steps back if that page fails.
        currPage++;
        httpMmscInformList();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().post(new ReadMsgEvent(""));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes any LOAD_DATA message still waiting from firstFromPage.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public int getFragmentResId() {
    return R.layout.fragment_refresh;
  }

  @Override
  public boolean isUserEventBus() {
    return false;
  }
}
