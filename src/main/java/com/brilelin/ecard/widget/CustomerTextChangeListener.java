/*
 * A TextWatcher for a numeric EditText that keeps the entry to at most two decimal places, turns a
 * lone dot into "0.", and rejects a leading zero that is not followed by a dot. After these checks
 * it forwards each callback to an OnTextChangeListener.
 */
package com.brilelin.ecard.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;

/**
 * @Name: com.brilelin.ecard.widget.CustomerTextChangeListener
 * @Description: 自定义TextChangeListener
 */

public class CustomerTextChangeListener implements TextWatcher {

    private EditText editText;
    public OnTextChangeListener onTextChangeListener;

    public CustomerTextChangeListener(EditText editText, OnTextChangeListener onTextChangeListener) {
        this.editText = editText;
        this.onTextChangeListener = onTextChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The listener is required; a null one throws on the first edit.
        onTextChangeListener.before(s, start, count, after);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) { // 小数点后限制数字
            // The number of digits after the dot is length - 1 - dot index. For example, "3.456"
            // gives 5 - 1 - 1 = 3, so it is cut at index + 3 to "3.45" and the cursor moves to the
            // end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                // setText runs this watcher again with the cut text, which then passes this check.
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }

        // The index 2 is right after the dot in the new "0.".
        if (s.toString().trim().substring(0).equals(".")) { // 首位无法输入.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) { // 首位无法输入0,必需为0.开头
            // Here the text starts with 0 and has at least two characters. "05" clears the field
            // and skips onChanged, while "0.5" passes.
            if (!s.toString().substring(1, 2).equals(".")) {
                ToastUtils.showShort("输入错误，请重新输入!");
                editText.setText("");
                return;
            }
        }

        // The listener gets the possibly rewritten s, but the original start, before and count.
        onTextChangeListener.onChanged(s, start, before, count);

    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChangeListener.afterChanged(s);
    }

    public interface OnTextChangeListener {
        void before(CharSequence s, int start, int count, int after);
        void onChanged(CharSequence s, int start, int before, int count);
        void afterChanged(Editable s);
    }
}
