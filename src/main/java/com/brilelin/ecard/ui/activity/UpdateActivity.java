/*
 * Shows an app-update prompt built from the AppUpdateBean passed in the launching intent's extras.
 * initView works out the image size and then runs initData and initListener. initData picks one of
 * two layouts: a full-image layout for update type 2, or a card with the new version in the title
 * and a split change log. It also picks forced or optional mode. Forced mode hides the close
 * controls, blocks normal back navigation and posts UpdateEvent(true). Optional mode lets the user
 * close, and with the box ticked records the offered version under "ignore"; every update control
 * opens the download URL and closes all activities.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.AppConfigInfoEntity;
import com.brilelin.ecard.data.event.UpdateEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 升级
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UpdateActivity";
    //更新日志
    private TextView tvDetails;
    //复选框
    private CheckBox checkBox;
    //标题
    private TextView tvTitle;
    //关闭按钮
    private ImageView ivClose;
    private ImageView ivCloseLine;
    //一键自更新
    private TextView btnSelfUpdate;
    private ArrayList<String> logList;
    //强制更新
    private boolean isForce = false;
    /**
     * Time in ms of the last back press that showed the exit toast in forced mode; starting at 0
     * makes the first press always show the toast.
     */
    private long exitTime = 0;
    /**
     * Read from the intent in initData; every later method reads it, so it must be set before
     * initLog or any click.
     */
    private AppConfigInfoEntity.DataBean.AppUpdateBean appUpdateBean;
    private ImageView ivUpdate;
    private TextView tvDown;
    private TextView tvVersion;
    private CardView cvContent;
    private LinearLayout rlUpdate;
    /**
     * Built in initView and applied to ivUpdate only in the full-image (type 2) layout.
     */
    private RelativeLayout.LayoutParams updateParams;
    private LinearLayout updateDtailsLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_update;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.update_title);
        tvDetails = findViewById(R.id.update_details);
        checkBox = findViewById(R.id.check);
        ivClose = findViewById(R.id.ivClose);
        ivCloseLine = findViewById(R.id.ivCloseLine);
        btnSelfUpdate = findViewById(R.id.method_three);
        ivUpdate = findViewById(R.id.iv_update);
        tvDown = findViewById(R.id.tv_down);
        tvVersion = findViewById(R.id.tv_version);
        rlUpdate = findViewById(R.id.rlUpdate);
        cvContent = findViewById(R.id.cv_content);
        updateDtailsLayout = findViewById(R.id.updateDtailsLayout);
        // Image width is the screen width minus the dp_30 margin on each side, and the height is
        // 1.33 times that width; e.g. a 1080 px screen with a 90 px margin gives 900 × 1197.
        float dimension = getResources().getDimension(R.dimen.dp_30);
        int w = (int) (ScreenUtils.getScreenWidth() - dimension * 2);
        int h = (int) (w * 1.33);
        updateParams = new RelativeLayout.LayoutParams(w, h);
        // CENTER_HORIZONTAL is a boolean rule, so the id passed here only serves as a non-zero
        // value that switches it on.
        updateParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.iv_update);
        // initData needs the views found above and updateParams, so these calls must come last.
        initData();
        initListener();
    }

    public void initData() {
        logList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // Precondition: the intent must carry extras with a non-null bean under "update_version",
        // since its fields are read straight away.
        appUpdateBean = (AppConfigInfoEntity.DataBean.AppUpdateBean) extras.getSerializable("update_version");
        String appName = AppUtils.getAppName();
        String versionName = AppUtils.getAppVersionName();
        // Shows the installed app's name and version, not the offered one.
        String format = appName + " V" + versionName;
        tvVersion.setText(format);
        // Type 2 shows only the server-supplied image, sized by updateParams, and that image then
        // acts as the update button. Any other type shows the text card with title and log and
        // hides the tvDown link.
        if (2 == appUpdateBean.getUpdateType()) {
            ivUpdate.setLayoutParams(updateParams);
            cvContent.setVisibility(View.GONE);
            ivUpdate.setVisibility(View.VISIBLE);
            ImageDisplayUtil.display(context, appUpdateBean.getBackgroundImg(), ivUpdate);
        } else {
            cvContent.setVisibility(View.VISIBLE);
            ivUpdate.setVisibility(View.GONE);
            tvDown.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.update_find) + "  V" + appUpdateBean.getNewVersion());
            initLog();
        }
        // forceUpdate 1 means the prompt cannot be dismissed, so the ignore box and both close
        // icons are hidden; either way an UpdateEvent carrying the mode is posted on the default
        // EventBus.
        if (1 == appUpdateBean.getForceUpdate()) {
            isForce = true;
            checkBox.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            ivCloseLine.setVisibility(View.GONE);
            EventBus.getDefault().post(new UpdateEvent(true));
        } else {
            isForce = false;
            checkBox.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            ivCloseLine.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new UpdateEvent(false));
        }
    }

    private void initLog() {
        // getUpdateLog() must be non-null because trim() is called on it. A blank log leaves the
        // container as the layout defines it; the untrimmed text is what gets split.
        if (!TextUtils.isEmpty(appUpdateBean.getUpdateLog().trim())) {
            updateDtailsLayout.removeAllViews();
            // ASCII semicolons are turned into the full-width form so either separator splits;
            // e.g. "a;b；c" gives a, b, c, shown as "a；", "b；", "c".
            String updateLog = appUpdateBean.getUpdateLog().replaceAll(";", "；");
            String[] split = updateLog.split("；");
            for (int i = 0; i < split.length; i++) {
                // Empty pieces from doubled separators are skipped; trailing empty pieces are
                // already dropped by split, so "a;b;" gives rows "a；" and "b".
                if (!TextUtils.isEmpty(split[i])){
                    // With a null root the row's own layout params are dropped, and addView gives
                    // it the container's defaults.
                    View log = LayoutInflater.from(this).inflate(R.layout.item_update_details_view, null);
                    TextView textView = log.findViewById(R.id.tvName);
                    // The separator removed by split is put back on each row except the last.
                    if (i == split.length -1){
                        textView.setText(split[i]);
                    }else {
                        textView.setText(split[i] + "；");
                    }
                    updateDtailsLayout.addView(log);
                }
            }
        }
    }

    public void initListener() {
        ivClose.setOnClickListener(this);
        btnSelfUpdate.setOnClickListener(this);
        tvDown.setOnClickListener(this);
        ivUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            // Only a ticked box stores the offered version under "ignore" in the default SPUtils
            // preferences; an unticked box leaves any earlier value as it is.
            if (checkBox.isChecked()) {
                //所有提示都不需要再显示, 记录忽略的版本号
                SPUtils.getInstance().put("ignore", appUpdateBean.getNewVersion());
            }
            finish();
            // Called after finish so the fade applies to this exit.
            overridePendingTransition(R.anim.anim_alpha_enter, R.anim.anim_alpha_out);
        } else if (v == btnSelfUpdate || v == ivUpdate || v == tvDown) {
            // Any failure to parse the URL or to launch ACTION_VIEW lands in the catch, which
            // shows the message and closes only this screen. On success every activity is closed,
            // leaving the app for the download.
            try {
                Uri uri = Uri.parse(appUpdateBean.getUpdateUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                ActivityUtils.finishAllActivities();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(e.getMessage());
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // In forced mode back never simply closes the prompt. A first press shows the exit toast,
        // and a second press within 2000 ms closes every activity. E.g. presses at 10000 and 11500
        // ms exit, while at 10000 and 12500 the second press only shows the toast again.
        if (!isForce) {
            super.onBackPressed();
        } else {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_exit),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
        }
    }
}
