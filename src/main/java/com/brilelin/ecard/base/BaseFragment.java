/*
 * Base for the app's fragments, parallel to BaseActivity: onCreateView inflates the subclass
 * layout, binds views, subscribes to EventBus when asked and calls initView. onActivityCreated
 * then calls setListeners. onDestroy unsubscribes, cancels OkGo requests tagged with the host
 * activity, hides the loading dialog and releases the view binding. The loading dialog is built
 * lazily from mContext, and the start helpers launch activities through the host with a slide
 * animation.
 */
package com.brilelin.ecard.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.SHLoading;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;
    private BaseActivity activity;
    private SHLoading loadingDialog;
    /**
     * Set in onCreateView, so it is null until the view is first created; the loading dialog
     * depends on it.
     */
    public Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getFragmentResId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // The view is made again when a detached fragment comes back, while the subscriber stays
        // registered until onDestroy.
        if (isUserEventBus() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mContext = getContext();
        // initView receives the inflated root only after binding and after mContext is set.
        initView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is stored only when it extends BaseActivity; otherwise the field stays null.
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUserEventBus())
            EventBus.getDefault().unregister(this);
        // Requests are cancelled by the host activity tag, so any request tagged with that
        // activity, not only this fragment's, is cancelled too.
        OkGo.getInstance().cancelTag(getActivity());
        dissmissDialog();

        // The shared Unbinder.EMPTY instance is skipped; any other binder releases its view
        // references here.
        if (mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }

    }

    protected void setListeners() {}

    public abstract int getFragmentResId();

    public abstract void initView(View root);

    public abstract boolean isUserEventBus();

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
    /**
     * 显示加载动画对话框
     */
    public void showLodingDialog(){
        LogUtils.d(this,"showLodingDialog");
        if (loadingDialog==null && mContext!=null){
            loadingDialog = new SHLoading(mContext);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (loadingDialog!=null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }
    /**
     * 显示加载动画对话框
     * backCancel : 为 true 时显示遮罩层 llCover，否则隐藏
     */
    public void showLodingDialog(boolean backCancel){
        LogUtils.d(this,"showLodingDialog");
        // As in the no-argument version, nothing shows before onCreateView has set mContext, and
        // the cover choice from the first build is kept.
        if (loadingDialog==null && mContext!=null){
            loadingDialog = new SHLoading(mContext);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.llCover.setVisibility(backCancel? View.VISIBLE:View.GONE);
        }
        if (loadingDialog!=null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }
    public void dissmissDialog(){
        LogUtils.d(this,"dissmissDialog");
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    protected void start(Class clazz) {
        start(clazz, null);
    }

    /**
     * The fragment must be attached, because getActivity() supplies the transition and would be
     * null otherwise.
     */
    protected void start(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void start(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

}
