package com.brilelin.ecard.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText("关于我们");
        tvVersion.setText(AppUtils.getAppName() + " V" + AppUtils.getAppVersionName());
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }
}
