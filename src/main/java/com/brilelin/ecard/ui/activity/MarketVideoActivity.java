/*
 * Plays the video at the URL extra full screen with TXVodPlayer over an optional cover image, and
 * lets the user download it for sharing. getLayoutResId reads the orientation extra and locks the
 * screen before returning the layout; initView loads the cover, attaches the player to the view
 * and starts playback. The share button opens ShareWXPop; either of its items downloads the video
 * to Constant.FILE_PATH under a timestamp name, has the media scanner index it, then shows
 * MaterialShareDialog, whose continue action opens the com.tencent.mm launcher activity. Closing
 * or destroying the screen stops playback, releases the video view and dismisses the dialog.
 */
package com.brilelin.ecard.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.widget.MaterialShareDialog;
import com.brilelin.ecard.widget.ShareWXPop;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 视频播放
 */
public class MarketVideoActivity extends BaseActivity
        implements MaterialShareDialog.OnShareContinueListener, ShareWXPop.OnItemClickListener {

    //打开页面时传递的参数
    public static final String COVER = "cover";//显示封面大图片
    public static final String VIDEO_URL="videoUrl";//视频地址
    /**
     * Absent means 1, so portrait is the default; 0 or any other value gives landscape.
     */
    public static final String ORIENTATION = "orientation";//输入为1时竖屏，其他值横屏

    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    private MaterialShareDialog dialog;

    private ShareWXPop shareWXPop;

    private TXVodPlayer txVodPlayer;

    private String videoUrl;

    private boolean isDownLoading = false;

    private int orientation = 1;


    @OnClick(R.id.iv_close_video)
    protected void onCloseVideo() {
        // The player is stopped only when it is playing.
        if (txVodPlayer != null && txVodPlayer.isPlaying()) {
            txVodPlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if(dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @OnClick(R.id.btn_share)
    protected void shareVideo() {
        // A new popup is made on each tap; its item clicks come back through onWeinxin and
        // onWxmoment.
        shareWXPop = new ShareWXPop(this);
        shareWXPop.show(rootView);
        shareWXPop.setOnItemClickListener(this);
    }

    @Override
    public void onShareContinue() {
        if(dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed before leaving the app so it is not left over the screen.
        jumpToWx();
    }

    //跳到微信
    private void jumpToWx() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A new task is needed because the target activity belongs to another app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void onWeinxin() {
        showLodingDialog();
        // Both share items do the same thing: show the loading dialog and download the video.
        downLoadVideo();
    }

    @Override
    public void onWxmoment() {
        showLodingDialog();
        downLoadVideo();
    }


    private void downLoadVideo() {
        if (videoUrl.isEmpty()) {
            ToastUtils.showShort("视频地址为空!");
            return;
        }
        if(isDownLoading) {
            ToastUtils.showShort("视频正在下载!");
            return;
        }
        ToastUtils.showShort("视频正在下载!");
        showLodingDialog();
        // The pattern yields a 17-digit stamp down to milliseconds, followed by ".mp4".
        String videoName = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + ".mp4";
        HttpUtil.downLoadFile(this, videoUrl, Constant.FILE_PATH, videoName, new HttpCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                // The downloaded file comes back as the data argument.
                File file = (File) data;
                ToastUtils.showShort(message + ",视频已保存至 " + file.getAbsolutePath());
                Uri uri = Uri.fromFile(file);
                Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                // Asks the media scanner to index the file so gallery apps can see the saved
                // video.
                sendBroadcast(mediaScannerIntent);
                // A new dialog is made only when none is showing, so two finished downloads don't
                // stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new MaterialShareDialog(context);
                    dialog.showDialog(1);
                    dialog.setShareType(3);
                    // Its continue action calls onShareContinue, which opens the messaging app.
                    dialog.addOnShareContinueListener(MarketVideoActivity.this);
                }
            }

            @Override
            public void onSuccess(String result) {
                // This variant only logs the result.
                LogUtils.i("result====" + result);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils.showShort("视频下载失败!");
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog whether the download succeeded or failed.
                MarketVideoActivity.this.dissmissDialog();
            }
        });

    }

    @Override
    public int getLayoutResId() {
        // Read here so the orientation is requested before the layout resource is returned.
        orientation = getIntent().getIntExtra(ORIENTATION, 1);
        if (orientation == 1) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return R.layout.activity_market_video;
    }

    @Override
    public void initView() {
        // 去除系统状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String coverUrl = getIntent().getStringExtra(COVER);
        // Without a cover URL the image view keeps its layout default.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageDisplayUtil.display(this, coverUrl,ivCover);
        }
        // The player exists before the URL check, so close and destroy can stop it even when
        // nothing plays.
        txVodPlayer = new TXVodPlayer(this);
        // 关联 view
        txVodPlayer.setPlayerView(videoView);
        videoUrl = getIntent().getStringExtra(VIDEO_URL);
        // An empty URL leaves the player idle and the cover visible.
        if(videoUrl.isEmpty()) {
            ToastUtils.showShort("视频地址为空!");
            return;
        }
        txVodPlayer.startPlay(videoUrl);
        // 监听事件
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // Only event code 2004 hides the cover; all other events are ignored.
                if (event == 2004) {
                    // 播放事件到达后隐藏封面
                    ivCover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle netStatus) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by the back key stops playback too.
        if (txVodPlayer != null) {
            // Unlike onCloseVideo, this stops the player without checking isPlaying.
            txVodPlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
