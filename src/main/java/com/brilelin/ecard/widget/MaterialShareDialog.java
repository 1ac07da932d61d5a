/*
 * A themed dialog with two hint lines worded for a video or a picture, a continue button and a
 * close icon. showDialog stores the orientation and shows the dialog. onCreate then inflates the
 * layout, binds the clicks and sizes the window: 80% of the screen width for orientation 1, 50%
 * for orientation 2, and the full screen height. Continue calls the listener set through
 * addOnShareContinueListener, and close dismisses the dialog. setShareType writes into views that
 * onCreate creates, so it must come after showing.
 */
package com.brilelin.ecard.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ui.fragment.MarketingFragment;

/**
 * @Name: com.brilelin.ecard.widget.MaterialShareDialog
 * @Description: 分享提示框
 */

public class MaterialShareDialog extends Dialog {

    /**
     * Set only by the one-argument constructor; setShareType formats its strings with it.
     */
    private Context context;
    /**
     * Read in onCreate. Values other than 1 or 2 keep the theme's width.
     */
    private int orientation;
    OnShareContinueListener onShareContinueListener;
    private int shareType;
    private TextView tvHint1;
    private TextView tvHint2;

    public interface OnShareContinueListener {
        void onShareContinue();
    }

    public MaterialShareDialog(@NonNull Context context) {
        this(context, R.style.CustomDialogStyle);
        this.context = context;
    }


    public MaterialShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LinearLayout.inflate(getContext(), R.layout.dialog_market_material, null);

        tvHint1 = (TextView) view.findViewById(R.id.tv_hint1);
        tvHint2 = (TextView) view.findViewById(R.id.tv_hint2);
        setContentView(view);
        // Connects the @OnClick methods to views inside the inflated layout.
        ButterKnife.bind(this, view);
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        if (orientation == 1) { // 竖屏
            layoutParams.width = (int) (dm.widthPixels * 0.8f); // 设置宽度
        } else if (orientation == 2) { // 横屏
            layoutParams.width = (int) (dm.widthPixels * 0.5f); // 设置宽度
        }
        // The height is always the full display height, whatever the orientation.
        layoutParams.height = dm.heightPixels;

        window.setAttributes(layoutParams);
    }

    @OnClick(R.id.btn_share_continue)
    protected void shareContinue(){
        // Throws if no listener was added before the click.
        onShareContinueListener.onShareContinue();
    }

    @OnClick(R.id.iv_close)
    protected void onCloseDialog(){
        dismiss();
    }

    /**
     * Dialog runs onCreate only on the first show, so later calls with another orientation keep
     * the first width.
     */
    public void showDialog(int orientation) {
        this.orientation = orientation;
        show();
    }

    public void addOnShareContinueListener(OnShareContinueListener onShareContinueListener) {
        this.onShareContinueListener = onShareContinueListener;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * 设置动态消息类型 3:视频 其他:图片
     * @param shareType
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
        // The video type gets the video wording and every other value gets the picture wording.
        // tvHint1 and tvHint2 are null until onCreate has run.
        if (shareType == MarketingFragment.SHARE_TYPE_VIDEO){
            tvHint1.setText(context.getString(R.string.str_saved_pic_video_album, "视频"));
            tvHint2.setText(context.getString(R.string.str_wechat_share_limit_to_moment, "视频"));
        } else {
            tvHint1.setText(context.getString(R.string.str_saved_pic_video_album, "图片"));
            tvHint2.setText(context.getString(R.string.str_wechat_share_limit_to_moment, "图片"));
        }
    }
}
