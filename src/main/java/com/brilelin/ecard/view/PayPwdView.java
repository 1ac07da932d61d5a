/*
 * Typed digits live in the result buffer. Digit key events go to addDigit, and both the DEL key
 * and the input connection's deleteSurroundingText go to deleteLast. Each change calls invalidate,
 * so onDraw redraws one dot per stored digit. The view reports itself as a text editor and builds
 * its own number-password input connection, so the soft keyboard talks to it directly without an
 * EditText. The buffer is not cleared after the callback fires.
 */
package com.brilelin.ecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能：6 格支付密码输入框。自己接收数字键盘输入，每输入一位画一个圆点，满 6 位回调 InputCallBack.onInputFinish。
 * 宽度均分 6 格，高度不是固定值时取一格的宽度。点击时弹出键盘，挂到窗口上时自动获取焦点并弹出键盘。
 */
public class PayPwdView extends View {

    private static final int PASSWORD_LENGTH = 6;

    private final StringBuilder result = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private InputCallBack inputCallBack;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#38373D"));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height each cell is square: a 600 px wide view gets a height of 600 / 6
        // = 100.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / PASSWORD_LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the rectangle by half the stroke width keeps the outer border inside the view
        // bounds, so it is not clipped.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
        float cell = (float) getWidth() / PASSWORD_LENGTH;
        // Five dividers, at 1 to 5 cell widths, split the box into six cells.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), borderPaint);
        }
        // The dot radius is an eighth of the smaller cell side; with 100 px square cells the dots
        // are 12.5 px.
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < result.length(); i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, and acting on ACTION_UP reopens the keyboard on each tap,
        // including after the user has closed it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showSoftInput();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The 200 ms delay lets attachment finish before focus is requested and the keyboard is
        // asked for.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 200);
    }

    private void showSoftInput() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Together with onCreateInputConnection, this makes the view a target for soft keyboard
        // input.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the input method for a numeric keyboard with the password variation and a Done
        // action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // 部分输入法的退格不发按键事件，这里转成 DEL 键
                if (beforeLength > 0) {
                    deleteLast();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0 to 9 are contiguous, so KEYCODE_7 minus KEYCODE_0 is 7 and produces the
            // char '7'.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLast();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addDigit(char digit) {
        // Digits beyond the sixth are ignored, so the buffer never grows past PASSWORD_LENGTH.
        if (result.length() >= PASSWORD_LENGTH) {
            return;
        }
        result.append(digit);
        invalidate();
        // The callback fires when the sixth digit lands, and fires again only after a digit is
        // deleted and typed again.
        if (result.length() == PASSWORD_LENGTH && inputCallBack != null) {
            inputCallBack.onInputFinish(result.toString());
        }
    }

    private void deleteLast() {
        // Deleting from an empty buffer does nothing and skips the redraw.
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
            invalidate();
        }
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }
}
