/*
 * Shows the soft keyboard for an activity by posting an input-method toggle to the activity's UI
 * thread.
 */
package com.brilelin.ecard.widget;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class SoftInputUtils {

    /**
     * 弹出软键盘（作用于当前获得焦点的窗口，例如刚弹出的 BottomSheetDialog）；可在任意线程调用
     */
    public static void showSoftInput(final Activity activity) {
        // A null or finishing activity is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                    // shown, so a second call closes it again.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
    }
}
