/*
 * Base for the app's activities: onCreate inflates the subclass layout, binds views, optionally
 * subscribes to EventBus, and then calls initView and setListeners in that order. onResume and
 * onPause report page start and end to analytics. onDestroy cancels tagged network requests, hides
 * the shared loading dialog and unsubscribes. Navigation helpers start other activities with
 * optional extras, some with a slide animation. getResources pins the font scale to the default so
 * layouts ignore the system text size.
 */
package com.brilelin.ecard.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.SHLoading;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * context and mContext both hold this activity; they are set in onCreate only after binding
     * and EventBus registration, so they are null before that point.
     */
    protected Context context;
    protected Context mContext;
    /**
     * Created lazily on the first show call and reused for the rest of the activity's life.
     */
    private SHLoading loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because bind looks up the views to
        // inject in it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        if (isUserEventBus())
            EventBus.getDefault().register(this);

        context = this;
        mContext = this;
        // Runs after context is set, so subclasses can use it in initView; setListeners follows so
        // listeners attach to views that already exist.
        initView();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(this,"onResume===="+getClass().getName());
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(this,"onPause==="+getClass().getName());
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity, then hides the dialog so it
        // does not outlive its window.
        OkGo.getInstance().cancelTag(context);
        dissmissDialog();

        // isUserEventBus must give the same answer here as in onCreate, so each registration is
        // matched by an unregistration.
        if (isUserEventBus())
            EventBus.getDefault().unregister(this);
    }

    protected void setListeners() {}

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载动画对话框
     */
    public void showLodingDialog(){
        LogUtils.d(this,"showLodingDialog");
        // The dialog is only built when a context exists, so a call before onCreate shows nothing.
        if (loadingDialog==null && context!=null){
            loadingDialog = new SHLoading(context);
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
        if (loadingDialog==null && context!=null){
            loadingDialog = new SHLoading(context);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The cover visibility is applied only when the dialog is first built, so later calls
            // with a different flag keep the first call's choice.
            loadingDialog.llCover.setVisibility(backCancel? View.VISIBLE:View.GONE);
        }
        if (loadingDialog!=null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }
    /**
     * Does nothing when no dialog was built or it is already hidden, which lets onDestroy call it
     * unconditionally.
     */
    public void dissmissDialog(){
        LogUtils.d(this,"dissmissDialog");
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract boolean isUserEventBus();

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * Extras are added only for a non-null bundle; this path uses the default transition, unlike
     * start.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityThenKill(Class<?> cls) {
        openActivityThenKill(cls, null);
    }

    /**
     * Calling finish after startActivity removes this screen from the back stack, so Back from the
     * target skips it.
     */
    public void openActivityThenKill(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, requestCode, null);
    }

    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The start overloads open screens with a right-to-left slide, mirrored by cloes, which
     * finishes with the reverse left-to-right slide.
     */
    protected void start(Class clazz) {
        startActivity(new Intent(this, clazz));
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void start(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void start(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void start(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void cloes() {
        finish();
        overridePendingTransition(R.anim.anim_translate_left_to_right_enter,
                R.anim.anim_translate_left_to_right_exit);
    }


    /**
     * 避免应用字体大小设置不为默认值时 TextView 字体变大导致某些地方排版错乱
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale triggers getResources, which resets the configuration before
        // the superclass handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        // Any scale other than 1, e.g. 1.3 from large system text, causes the resources to be
        // updated with a fresh default configuration so text is sized as at scale 1; setToDefaults
        // resets every field of that configuration, not only fontScale.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
