/*
 * Builds AlertDialogs for an activity and silently skips them when the activity is null or
 * finishing. The two-button convenience overload fixes the texts to 取消/确定 and wires up only the
 * confirm action.
 */
package com.brilelin.ecard.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 功能：统一的提示对话框
 */
public class DialogUtil {

    /**
     * 单按钮对话框，点击按钮后关闭并回调 listener
     */
    public static void showDialog1Btn(Activity activity, String title, String message, String button,
                                      DialogInterface.OnClickListener listener) {
        // The activity's window may already be going away while it finishes, so the dialog is not
        // shown at all.
        if (isNotShowable(activity)) {
            return;
        }
        // The dialog is not cancelable, so the back key and outside taps can't close it; the
        // button is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }

    /**
     * 确认/取消对话框，只有确认有回调
     */
    public static void showDialog2Btn(Activity activity, String title, String message,
                                      DialogInterface.OnClickListener onConfirm) {
        // onConfirm goes to the positive 确定 button. Cancel gets a null listener, and pressing it
        // still dismisses the dialog.
        showDialog2Btn(activity, title, message, "取消", "确定", onConfirm, null);
    }

    /**
     * 双按钮对话框。按钮文字与回调的顺序相反：negativeText 的按钮触发 negativeListener，
     * positiveText 的按钮触发 positiveListener。
     */
    public static void showDialog2Btn(Activity activity, String title, String message,
                                      String negativeText, String positiveText,
                                      DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        if (isNotShowable(activity)) {
            return;
        }
        // This dialog stays cancelable, so it can also close without either listener firing.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    private static boolean isNotShowable(Activity activity) {
        return activity == null || activity.isFinishing();
    }
}
