/*
 * Shows the signed-in user's profile from a UserInfoBean passed in the intent and lets the user
 * edit nickname, sex and avatar, then save them to the server. Row taps go through onClickParent,
 * which opens other screens or the photo sheet. The sheet's buttons go through onClick to start
 * capture, and takePhotoResult feeds the chosen file to uploadHeader. A successful upload stores
 * the returned relative path in userInfo and calls updateUserInfo, so the new avatar is saved
 * together with the current nickname and sex. Sex is picked on a separate screen whose reply
 * arrives in onActivityResult.
 */
package com.brilelin.ecard.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseTakePhotoActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.DialogUtil;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.data.entity.ResponseUserInfoEntity;
import com.brilelin.ecard.data.event.LoginEvent;
import com.brilelin.ecard.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Extends the photo-taking base activity for the avatar picker and implements OnClickListener only
 * for the buttons inside the bottom sheet.
 */
public class SettingActivity extends BaseTakePhotoActivity implements View.OnClickListener{

    /**
     * Serves both as the request code for the sex screen and as the result code that screen must
     * return; a reply is accepted only when both equal 2.
     */
    public static final int REQUEST_CODE = 2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_card_state)
    TextView tvCardState;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_referrer)
    TextView tvReferrer;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.tv_debug)
    TextView tvDebug;

    /**
     * Last label returned by the sex screen; userInfo holds the numeric form that is actually
     * sent.
     */
    private String sex;
    /**
     * Raised by each tap on the debug label, which initView hides.
     */
    private int loginCount = 0;
    /**
     * Full URL of the last uploaded avatar, used only to display it; the server is given the
     * relative path.
     */
    private String absoluteUrl;
    /**
     * Set by takePhotoResult just before uploadHeader reads it.
     */
    private File headerFile;
    /**
     * Working copy of the profile; sex and avatar edits land here first and updateUserInfo sends
     * from it.
     */
    private UserInfoBean userInfo;
    /**
     * Created on first use and reused; showTakePhoto gives it fresh content each time.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        // The header's share button is relabelled as submit and triggers updateUserInfo through
        // onClickParent.
        tvShare.setText("提交");
        tvShare.setVisibility(View.VISIBLE);

        tvTitle.setText("设置");
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("user_info");

        // Without the extra there is nothing to show or save, so the screen closes after a
        // network-failure toast.
        if(userInfo==null){
            ToastUtils.showShort(R.string.net_fail);
            finish();
        }else{
            initData();

            // A hidden label cannot be tapped, so the tv_debug branch does not run while it stays
            // gone.
            tvDebug.setVisibility(View.GONE);
        }
    }

    private void initData() {

        //是否绑定身份证
        if(userInfo.getIsBindingCard() == 0){
            // Any value other than 0 counts as bound and leaves the label blank.
            tvCardState.setText("未绑定");
        }else{
            tvCardState.setText("");
        }

        //性别
        if(userInfo.getSexType()==0){
            // Codes 0, 1 and 2 map to secret, male and female; any other code leaves the label as
            // the layout set it.
            tvSex.setText("保密");
        }else if(1==userInfo.getSexType()){
            tvSex.setText("男");
        }else if(2==userInfo.getSexType()){
            tvSex.setText("女");
        }

        //昵称
        etNickName.setText(userInfo.getNickName());
        // Puts the cursor after the last character so typing appends to the current nickname.
        etNickName.setSelection(userInfo.getNickName().length());

        //账号
        tvAccount.setText(userInfo.getPhone());

        //推荐人
        tvReferrer.setText(userInfo.getInviterName());

        //绑定手机号
        tvBindPhone.setText(userInfo.getPhone());
        //实名认证
        if(userInfo.getIsAuthentication() == 1){
            // Only 1 counts as verified; 0 or any other value shows unverified.
            tvAuthentication.setText("已认证");
        }else{
            tvAuthentication.setText("未认证");
        }

        //头像
        ImageDisplayUtil.display(this,userInfo.getUserHeadImg(),ivHeader,R.drawable.img_bg_default);
    }

    @OnClick({R.id.btn_exit,R.id.cardLayout,R.id.addressLayout,R.id.aboutUsLayout,R.id.tv_share,R.id.payPasswordLayout,
            R.id.bindPhoneLayout, R.id.loginPasswordLayout,R.id.ll_authentication,R.id.iv_header,R.id.sexLayout,R.id.tv_debug})
    protected void onClickParent(View view) {
        // Fast repeat taps are dropped before any screen or request starts, so a double tap
        // neither opens two screens nor sends two saves.
        if (WidgetHelps.isFastDoubleClick()) {
            return;
        }
        // Only the real-name branch fills this bundle; the other branches build their own intents.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            //支付密码
            case R.id.payPasswordLayout:
                start(new Intent(this,ModifyPayPasswordActivity.class));
                break;
            //绑定手机
            case R.id.bindPhoneLayout:
                start(new Intent(this,ModifyMobileActivity.class));
                break;
            //登录密码
            case R.id.loginPasswordLayout:
                Intent intent = new Intent(this,ForgetPasswordActivity.class);
                intent.putExtra("title","设置登录密码");
                start(intent);
                break;
            //实名认证
            case R.id.ll_authentication:
                bundle.putString("url", H5.CARTIFICATION);
                start(WebViewActivity.class, bundle);

                break;
            //收货地址
            case R.id.addressLayout:
                //点击跳转到H5
                Intent addressIntent = new Intent(this,WebViewActivity.class);
                addressIntent.putExtra("url", H5.ADDRESS_DELIVERY);
                start(addressIntent);
                break;
            //关于我们
            case R.id.aboutUsLayout:
                start(new Intent(this,AboutUsActivity.class));
                break;
            //保存
            case R.id.tv_share:
                updateUserInfo();

                break;
            //修改头像
            case R.id.iv_header:
                showTakePhoto();
                break;
            //我的身份证
            case R.id.cardLayout:
                start(new Intent(this,CardManagerActivity.class));
                break;
            //选择性别
            case R.id.sexLayout:
                Intent sexIntent = new Intent(this,SexSettingActivity.class);
                sexIntent.putExtra("sex",tvSex.getText().toString());
                // The current label goes along so the sex screen can start from it; the reply is
                // handled in onActivityResult.
                startActivityForResult(sexIntent,REQUEST_CODE);
                break;
            //退出登录
            case R.id.btn_exit:
                // Logout runs only after the user confirms in the two-button dialog.
                DialogUtil.showDialog2Btn(this, "提示", getString(R.string.user_exit_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        logOut();
                    }
                });
                break;
            //调试
            case R.id.tv_debug:
                loginCount++;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_take_photo:
                // The first argument is true for the camera button and false for the album button,
                // with the other arguments matching; the sheet closes right after either starts.
                startTakePhoto(true,true,true,1);
                dialogDismiss();
                break;
            case R.id.tv_open_album:
                startTakePhoto(false,true,true,1);
                dialogDismiss();
                break;
            case R.id.tv_cancel:
                dialogDismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void takePhotoResult(String photoPath) {
        super.takePhotoResult(photoPath);

        // Each new photo replaces the pending file and is uploaded at once, with no separate save
        // step.
        headerFile = new File(photoPath);

        uploadHeader();

    }


    /**
     * 关闭dialog
     */
    private void dialogDismiss(){
        if(bottomSheetDialog!=null){
            bottomSheetDialog.dismiss();
        }
    }

    private void showTakePhoto() {
        // Inflated without a parent because the bottom sheet becomes its container.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_select_images, null, false);

        TextView tvTakePhoto = contentView.findViewById(R.id.tv_take_photo);
        TextView tvOpenAlbum = contentView.findViewById(R.id.tv_open_album);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        // All three buttons report to this activity's onClick.
        tvTakePhoto.setOnClickListener(this);
        tvOpenAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        if (bottomSheetDialog == null){
            bottomSheetDialog = new BottomSheetDialog(this);
        }
        bottomSheetDialog.setContentView(contentView);

        bottomSheetDialog.show();

    }

    //返回按钮
    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 2. A cancelled return carries a different result code and is ignored,
        // so the old sex stays.
        if(REQUEST_CODE == resultCode && REQUEST_CODE == requestCode){

            sex = data.getStringExtra("sex");
            tvSex.setText(sex);
            // The label is mapped back to the 0, 1 or 2 code that initData reads; a label outside
            // these three is still shown but leaves sexType unchanged.
            if("保密".equals(sex)){
                userInfo.setSexType(0);
            }else if("男".equals(sex)){
                userInfo.setSexType(1);
            }else if("女".equals(sex)){
                userInfo.setSexType(2);
            }

        }


    }

    /**
     * 上传头像
     */
    private void uploadHeader() {
        // Opens the loading dialog that both callbacks below close.
        showLodingDialog();

        // Sends the login token and the chosen file as the image parameter to the upload endpoint.
        OkGo.<String>post(Api.UPLOADIMG)
                .params("loginToken", MemberUtils.getToken())
                .params("image", headerFile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dissmissDialog();
                        String result = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            // Code 1 must carry a data object holding both URLs. Any other code
                            // shows the server's message.
                            if(1 == code){
                                JSONObject data = jsonObject.optJSONObject("data");
                                if(data!=null){
                                    // The absolute URL only drives the on-screen picture; the
                                    // relative one is what the profile stores.
                                    absoluteUrl = data.optString("absoluteUrl");
                                    String relativeUrl = data.optString("relativeUrl");
                                    ImageDisplayUtil.display(SettingActivity.this,absoluteUrl,ivHeader,R.drawable.img_bg_default);
                                    userInfo.setUserHeadImg(relativeUrl);

                                    // Saving at once persists the new avatar together with
                                    // whatever nickname and sex are on screen in one request;
                                    // updateUserInfo opens its own loading dialog.
                                    updateUserInfo();
                                }
                            }else{
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON lands here, and the parser's message
                            // is shown.
                            ToastUtils.showShort(e.getMessage());
                            dissmissDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed transfer closes the dialog and says so, as HttpUtil does.
                        dissmissDialog();
                        ToastUtils.showShort(R.string.net_fail);
                    }
                });
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo() {
        showLodingDialog();
        // A capacity of 16 only sizes the map; at most five entries go in.
        Map<String,String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("scene", "1");
        // The nickname is trimmed, so surrounding spaces typed in the field are not saved.
        params.put("nickName",etNickName.getText().toString().trim());
        params.put("sexType", userInfo.getSexType()+"");
        // The avatar is sent only when it is not a full URL. After an upload it holds the relative
        // path and is sent. A full link loaded at start is left out, so a save without a new photo
        // does not resend it.
        if(!RegexUtils.isURL(userInfo.getUserHeadImg())){
            params.put("userHeadImg",userInfo.getUserHeadImg());
        }

        HttpUtil.sendHttpPost(this, Api.UPDATEUSERINFO, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Refreshes the local copy from the server's reply, so a later save starts from
                // what the server stored.
                ResponseUserInfoEntity responseUserInfoEntity = GsonUtils.jsonToBean(result, ResponseUserInfoEntity.class);
                showToast(responseUserInfoEntity.getMsg());
                userInfo.setUserHeadImg(responseUserInfoEntity.getData().getUserHeadImg());
                userInfo.setNickName(responseUserInfoEntity.getData().getNickName());

            }

            @Override
            public void onFail(int code, String result) {
                showToast(result);
            }

            // Closes the loading dialog here, not in the success and fail branches.
            @Override
            public void onFinished() {
                super.onFinished();
                dissmissDialog();
            }
        });
    }

    private void logOut() {
        // Member data is cleared first, so it is gone even if the cookie cleanup below fails.
        MemberUtils.cleanUserInfo();

        try{
            //清除webview 缓存
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            // Removes the WebView database files by name.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");


        } catch  (Exception e) {

            // A failing cleanup step is only logged, and logout still goes on to the event and
            // navigation.
            LogUtils.e(e.getMessage());

        }

        // Tells subscribers the user is now logged out, then opens MainActivity on tab index 0
        // through openActivityThenKill.
        EventBus.getDefault().post(new LoginEvent(false));
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index",0);
        openActivityThenKill(MainActivity.class,bundle);

    }

}
