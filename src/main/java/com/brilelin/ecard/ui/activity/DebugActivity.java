/*
 * Lets a user pick or type the API base address, H5 base address and API version, then saves them
 * through SPUtils under "debug_api", "debug_apih5" and "debug_api_version". It then clears the
 * signed-in user and finishes every activity. initView loads the saved values into the edit boxes
 * and checks the radio button that matches the saved API address. The radio group listener
 * overwrites both addresses when a preset is picked, and onViewClicked reads the boxes back and
 * saves them. The fields apiBase, h5Base and apiVersion carry the current choice between these
 * steps.
 */
package com.brilelin.ecard.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.widget.ClearEditText;

public class DebugActivity extends BaseActivity {
    @BindView(R.id.rb_dev)
    RadioButton rbDev;
    @BindView(R.id.rb_live)
    RadioButton rbLive;
    @BindView(R.id.rb_test)
    RadioButton rbTest;
    @BindView(R.id.rb_release)
    RadioButton rbRelease;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rg_rootview)
    RadioGroup rgRootview;
    @BindView(R.id.cet_base_url)
    ClearEditText cetBaseUrl;
    @BindView(R.id.cet_api_version)
    ClearEditText cetApiVersion;
    @BindView(R.id.cet_api_live_version)
    ClearEditText cetApiLiveVersion;
    @BindView(R.id.cet_h5_url)
    ClearEditText cetH5Url;
    /**
     * Filled from preferences in initView, replaced by a preset or by the edit box, and written
     * back in onViewClicked.
     */
    private String apiBase = "";//api地址
    private String h5Base = "";//h5地址
    private String apiVersion = "";//api版本

    @Override
    public int getLayoutResId() {
        return R.layout.activity_debug;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        // These labels show the addresses that the listener in setListeners assigns, so keep both
        // places in step when a preset changes.
        rbDev.setText("http://test.ecard.example/");
        rbTest.setText("http://test.ecard.example/");
        rbRelease.setText("https://live.ecard.example/");
        // SPUtils getString returns an empty string for a missing key, so a first run takes the
        // empty branch below.
        apiBase = SPUtils.getInstance().getString("debug_api");
        // The box shows the raw saved value, so it stays empty on a first run even though apiBase
        // falls back below.
        cetBaseUrl.setText(apiBase);
        if (StringUtils.isEmpty(apiBase)) {
            // Only the field falls back to the release address. No radio button is checked and the
            // box stays empty, so onViewClicked saves this fallback unless the user types an
            // address.
            apiBase = "https://live.ecard.example/";
        } else if (apiBase.equals("http://test.ecard.example/")) {
            rbDev.setChecked(true);
            rbLive.setChecked(false);
            rbTest.setChecked(false);
            rbRelease.setChecked(false);
        } else if (apiBase.equals("http://test.ecard.example/")) {
            rbDev.setChecked(false);
            rbLive.setChecked(false);
            rbTest.setChecked(true);
            rbRelease.setChecked(false);
        } else if (apiBase.equals("https://live.ecard.example/")) {
            rbDev.setChecked(false);
            rbLive.setChecked(false);
            rbTest.setChecked(false);
            rbRelease.setChecked(true);
        }
        // The H5 address and the version have no fallback here; an empty version becomes "1.6"
        // only when saving.
        h5Base = SPUtils.getInstance().getString("debug_apih5");
        cetH5Url.setText(h5Base);

        apiVersion = SPUtils.getInstance().getString("debug_api_version");
        cetApiVersion.setText(apiVersion);
    }

    @Override
    protected void setListeners() {
        // A preset writes the same address into apiBase, h5Base and both edit boxes. rbLive has no
        // case, so checking it changes nothing.
        rgRootview.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_dev://内部
                        apiBase = "http://test.ecard.example/";
                        h5Base = "http://test.ecard.example/";
                        cetBaseUrl.setText(apiBase);
                        cetH5Url.setText(h5Base);
                        break;
                    case R.id.rb_test://测试
                        apiBase = "http://test.ecard.example/";
                        h5Base = "http://test.ecard.example/";
                        cetBaseUrl.setText(apiBase);
                        cetH5Url.setText(h5Base);
                        break;
                    case R.id.rb_release://正式
                        apiBase = "https://live.ecard.example/";
                        h5Base = "https://live.ecard.example/";
                        cetBaseUrl.setText(apiBase);
                        cetH5Url.setText(h5Base);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // A non-empty box overrides the field, so a typed address wins over the last preset, and
        // an empty box keeps the field's value. The version, unlike the addresses, is not trimmed.
        if (cetBaseUrl.length() > 0) {
            apiBase = cetBaseUrl.getText().toString().trim();
        }
        if (cetH5Url.length() > 0) {
            h5Base = cetH5Url.getText().toString().trim();
        }
        if (cetApiVersion.length() > 0) {
            apiVersion = cetApiVersion.getText().toString();
        } else {
            apiVersion = "1.6";
        }
        // These are the same keys initView reads, so reopening this screen shows what was saved
        // here.
        SPUtils.getInstance().put("debug_api", apiBase);
        SPUtils.getInstance().put("debug_apih5", h5Base);
        SPUtils.getInstance().put("debug_api_version", apiVersion);
        ToastUtils.showShort("切换成功，重启应用登录");
        // The toast asks the user to restart and log in again. The user info is cleared and every
        // activity is finished, which leaves no screen open.
        MemberUtils.cleanUserInfo();
        ActivityUtils.finishAllActivities();
    }
}
