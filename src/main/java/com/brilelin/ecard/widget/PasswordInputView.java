/*
 * Draws a box-style password field over an EditText: the typed text is set to white, and each draw
 * paints a rounded border, passwordLength minus one vertical dividers and one filled dot per
 * trimmed character, all with one shared Paint. Sizes and colors start from the field defaults and
 * are replaced by XML attributes in initAttrs, which runs once from the constructor. Every text
 * change invalidates the view so the dots redraw, and the completion listener fires when the text
 * length equals passwordLength. A static helper focuses any EditText and forces the soft keyboard
 * visible.
 */
package com.brilelin.ecard.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.EditText;

import com.brilelin.ecard.R;

/**
 * 自定义密码输入框
 */

public class PasswordInputView extends AppCompatEditText {

    private Paint paint;   //画笔
    private int borderColor = 0xffcccccc; //边框颜色
    private float borderWidth = 5;  //外框宽度
    private float borderRadius = 5;   //圆角
    private float dividerWidth = 5;  //分割线宽度
    private int width; //控件宽度
    private int height;  //控件高度
    private int passwordLength = 6; //密码数量
    private int passwordColor = 0xff38373d; //密码颜色
    private float passwordRadius = 3;  //密码实心圆半径
    private OnCompleteListener onCompleteListener; //监听

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * 获取自定义属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Text is set to white, while the dots are drawn separately in passwordColor.
        setTextColor(0xffffffff);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Size defaults are taken as sp, converted to pixels and cut to whole pixels; the password
        // length stays a count. XML attributes read below replace them when set.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, metrics);
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,borderRadius, metrics);
        passwordRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,passwordRadius, metrics);
        // Each getter below falls back to the current field value when the attribute is absent;
        // dividerWidth keeps its unconverted default of 5 pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.passwordInputViewStyle,0, 0);
        borderWidth = typedArray.getDimension(R.styleable.passwordInputViewStyle_border_width, borderWidth);
        borderRadius = typedArray.getDimension(R.styleable.passwordInputViewStyle_border_radius, borderRadius);
        passwordLength = typedArray.getInt(R.styleable.passwordInputViewStyle_password_length, passwordLength);
        passwordRadius = typedArray.getDimension(R.styleable.passwordInputViewStyle_password_radius, passwordRadius);
        borderColor = typedArray.getColor(R.styleable.passwordInputViewStyle_border_color, borderColor);
        dividerWidth = typedArray.getDimension(R.styleable.passwordInputViewStyle_divider_width, dividerWidth);
        passwordColor = typedArray.getColor(R.styleable.passwordInputViewStyle_password_color, passwordColor);
        // The array must be recycled after the last read and must not be used afterwards.
        typedArray.recycle();
        // One paint is shared by the three draw methods, and each of them sets style, color and
        // stroke width before drawing.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read on every draw so the helpers below use the current layout size.
        width = getWidth();
        height = getHeight();
        drawBorder(canvas);
        drawDivider(canvas);
        drawPasswordDots(canvas);
    }

    /**
     * 绘制外边框
     */
    private void drawBorder(Canvas canvas){
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRoundRect(new RectF(0, 0, width, height), borderRadius, borderRadius, paint);
    }

    /**
     * 绘制分割线
     */
    private void drawDivider(Canvas canvas){
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(dividerWidth);
        for (int i = 1; i < passwordLength; i++) {
            // Integer division gives the cell width: width 600 with length 6 gives 100, so lines
            // fall at 100 through 500; width 605 also gives 100, which leaves the extra 5 pixels
            // in the last cell.
            float startX = (width / passwordLength) * i;  //计算x坐标
            canvas.drawLine(startX, 0, startX, height, paint);
        }
    }

    /**
     * 绘制中间密码点
     */
    private void drawPasswordDots(Canvas canvas){
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(passwordColor);
        String password = getText().toString().trim();
        for (int i = 0; i < password.length(); i++) {
            // Dot i is centered in cell i: with a 100-pixel cell, dots sit at x 50, 150, 250 and
            // so on, at half the height.
            canvas.drawCircle(width / passwordLength / 2 + (width / passwordLength) * i, height / 2, passwordRadius, paint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // This check uses the untrimmed text, while the dots count the trimmed text, and it runs
        // on every change that leaves exactly passwordLength characters.
        if (text.length() == passwordLength && onCompleteListener != null) {
            onCompleteListener.onComplete(text.toString());
        }
    }

    /**
     * 对外提供的完成接口
     */
    public void addOnCompleteListener(OnCompleteListener onCompleteListener) {
        // Holds one listener: a later call replaces it, and null disables the callback.
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * 打开软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // Setting the window's soft input mode to always visible shows the keyboard once the
        // focused window is active.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
