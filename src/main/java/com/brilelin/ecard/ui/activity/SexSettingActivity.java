/*
 * Lets the user pick one of three sex values and hands the choice back to the screen that opened
 * it. initView reads the current value from the "sex" extra and marks it. Each row tap overwrites
 * the sex field and shows only that row's mark. Commit returns the field in a "sex" extra and
 * closes the screen.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;

public class SexSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_women)
    ImageView ivWomen;

    @BindView(R.id.iv_secret)
    ImageView ivSecret;
    /**
     * After a row tap this holds "男", "女" or "保密". Before any tap it holds whatever the caller
     * passed, or "保密" if the caller passed nothing.
     */
    private String sex;

    @Override
    public void initView() {
        tvTitle.setText("性别");
        // Null when the caller supplied no "sex" extra; initChecked replaces that with a default.
        sex = getIntent().getStringExtra("sex");
        initChecked();
    }

    @OnClick({R.id.btn_commit, R.id.iv_back, R.id.manLayout, R.id.womenLayout, R.id.secretLayout})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                Intent data = new Intent();
                data.putExtra("sex", sex);
                // The result code is SettingActivity.REQUEST_CODE, not RESULT_OK, so the caller
                // must match on it. Leaving through iv_back sets no result and no extra.
                setResult(SettingActivity.REQUEST_CODE, data);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.manLayout:
                // Each row case sets the value and all three marks, so exactly one mark is visible
                // afterwards, whatever was shown before.
                sex = "男";
                ivMan.setVisibility(View.VISIBLE);
                ivWomen.setVisibility(View.INVISIBLE);
                ivSecret.setVisibility(View.INVISIBLE);
                break;
            case R.id.womenLayout:
                sex = "女";
                ivMan.setVisibility(View.INVISIBLE);
                ivWomen.setVisibility(View.VISIBLE);
                ivSecret.setVisibility(View.INVISIBLE);
                break;
            case R.id.secretLayout:
                sex = "保密";
                ivMan.setVisibility(View.INVISIBLE);
                ivWomen.setVisibility(View.INVISIBLE);
                ivSecret.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only ever makes a mark visible and never hides one. A value other than the three known
     * strings shows no mark, and is returned unchanged if the user commits without tapping a row.
     */
    private void initChecked() {
        // Null or empty input becomes "保密", so the equals calls below never run on null.
        if (TextUtils.isEmpty(sex)) {
            sex = "保密";
        }
        if (sex.equals("男")) {
            ivMan.setVisibility(View.VISIBLE);
        }
        if (sex.equals("女")) {
            ivWomen.setVisibility(View.VISIBLE);
        }
        if (sex.equals("保密")) {
            ivSecret.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sex_setting;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
