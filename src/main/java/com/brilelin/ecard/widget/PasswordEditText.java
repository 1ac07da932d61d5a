/*
 * Edit text that forces a password input type, shows an eye icon in the right compound slot, and
 * switches between masked and plain text when that icon is tapped. initPassword fixes the input
 * type, picks the layout's right drawable or a system icon, and applies the hidden state.
 * onTouchEvent flips isShowPassword and calls updateTransformation, which swaps the transformation
 * method, dims or brightens the icon and moves the cursor to the end.
 */
package com.brilelin.ecard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 密码输入框：默认隐藏密码，点击右侧眼睛图标（布局里的 drawableRight，没有则用系统图标）切换明文/密文
 */
public class PasswordEditText extends AppCompatEditText {

    private Drawable eyeDrawable;
    private boolean isShowPassword = false;

    public PasswordEditText(Context context) {
        super(context);
        initPassword(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPassword(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPassword(context);
    }

    private void initPassword(Context context) {
        // A text or number password variation from the layout is kept, so numeric password fields
        // stay numeric; any other variation is replaced by a text password type.
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        if (variation != InputType.TYPE_TEXT_VARIATION_PASSWORD && variation != InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Drawable[] drawables = getCompoundDrawables();
        eyeDrawable = drawables[2];
        if (eyeDrawable == null) {
            eyeDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view);
            // The fallback icon needs bounds before setCompoundDrawables can draw it.
            eyeDrawable.setBounds(0, 0, eyeDrawable.getIntrinsicWidth(), eyeDrawable.getIntrinsicHeight());
            setCompoundDrawables(drawables[0], drawables[1], eyeDrawable, drawables[3]);
        }
        updateTransformation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from the icon's left edge to the view's right edge, padding
            // included.
            if (event.getX() >= right - eyeDrawable.getBounds().width() && event.getX() <= getWidth()) {
                isShowPassword = !isShowPassword;
                updateTransformation();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateTransformation() {
        // Runs at init and after each toggle; mutate keeps the alpha change from reaching other
        // views that load the same drawable resource.
        setTransformationMethod(isShowPassword ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // 图标半透明表示密码处于隐藏状态
        eyeDrawable.mutate().setAlpha(isShowPassword ? 255 : 128);
        setSelection(length());
    }
}
