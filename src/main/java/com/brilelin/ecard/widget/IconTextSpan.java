/*
 * A replacement span that draws a short tag as an outlined rounded box at the start of a
 * TextView's text. Each setTagTextView overload sets the box's height, margin, radius and text
 * size, either from the TextView or from fixed dp/sp values. It then works out the box width and
 * sets text made of tag plus message, with this span over the tag characters. getSize reserves
 * room in the line for the box and its margin. draw centres the box on the host font and centres
 * the tag text inside it. All values live in fields, so each call overwrites the previous tag.
 */
package com.brilelin.ecard.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

public class IconTextSpan extends ReplacementSpan {

    /**
     * 背景色 e.g. #333333
     */
    private String mBgColor;
    /**
     * 文本颜色 e.g. #ffffff
     */
    private String mTextColor;
    /**
     * tag 文本
     */
    private String mText;
    /**
     * 标签圆角度数
     */
    private float mRadius;
    /**
     * 标签文本大小
     */
    private float mTextSize;
    /**
     * 文本居中,这个文本框的高度
     */
    private float mBgHeight;
    /**
     * 文本居中,这个文本框的宽度
     */
    private float mBgWidth;
    /**
     * tag 距离右边的距离
     */
    private float mRightMargin;
    /**
     * textview 内容行间距,增加文字行高
     */
    private static final float TEXT_LINE_MULT = 1.2f;
    private Paint mBgPaint;
    private Paint mTextPaint;
    /**
     * Corner radius in dp as passed in; initDefaultValue turns it into mRadius in px.
     */
    private int radius;

    public void setTagTextView(TextView tv, String shopTag, String msg, String bgColor, String textColor, int radius) {
        // This is set first so that getLineHeight, read in initDefaultValue, already includes the
        // 1.2 multiplier, which mBgHeight then divides back out.
        tv.setLineSpacing(tv.getLineSpacingExtra(), TEXT_LINE_MULT);
        // Must be stored before initDefaultValue reads it.
        this.radius = radius;
        initDefaultValue(bgColor, textColor, shopTag, tv);
        // The width depends on mTextSize, so this call must come after initDefaultValue.
        mBgWidth = caculateBgWidth(shopTag);
        initPaint();
        // The tag size is 2sp smaller than the view's text, the same value as mTextSize.
        tv.setText(getSpannableString((int) (tv.getTextSize() - ConvertUtils.sp2px(2)), shopTag, msg));

    }

    public void setTagTextView(TextView tv, String shopTag, String msg, String bgColor, String textColor, int radius,
                               int textSize) {
        // This overload takes the box size and text size from fixed values rather than from the
        // view.
        tv.setLineSpacing(4, TEXT_LINE_MULT);
        this.radius = radius;
        initDefaultValue(bgColor, textColor, shopTag, textSize);
        mBgWidth = caculateBgWidth(shopTag);
        initPaint();
        tv.setText(getSpannableString(shopTag, msg));

    }

    public SpannableString getSpannableString(int shopTagTextSize, String tag, String title) {
        SpannableString ss = new SpannableString(tag + title);
        // The span covers exactly [0, tag.length), so only the tag characters are replaced and the
        // title shows as normal text.
        ss.setSpan(this, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public SpannableString getSpannableString(String tag, String title) {
        SpannableString ss = new SpannableString(tag + title);
        ss.setSpan(this, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;

    }

    private void initPaint() {

        mBgPaint = new Paint();
        // Color.parseColor throws IllegalArgumentException unless the string is a colour such as
        // "#333333".
        mBgPaint.setColor(Color.parseColor(mBgColor));
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.parseColor(mTextColor));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    private void initDefaultValue(String bgColor, String textColor, String tag, TextView tv) {
        mBgColor = bgColor;
        mText = tag;
        // For example, a 48px line height gives a 40px box.
        mBgHeight = tv.getLineHeight() / TEXT_LINE_MULT;
        mRightMargin = ConvertUtils.dp2px(2);
        mRadius = ConvertUtils.dp2px(radius);
        mTextSize = tv.getTextSize() - ConvertUtils.sp2px(2);
        mTextColor = textColor;
    }

    private void initDefaultValue(String bgColor, String textColor, String tag, int textSize) {
        mBgColor = bgColor;
        mText = tag;
        // Fixed 15dp height and 4dp margin; textSize is read as sp.
        mBgHeight = ConvertUtils.dp2px(15);
        mRightMargin = ConvertUtils.dp2px(4);
        mRadius = ConvertUtils.dp2px(radius);
        mTextSize = ConvertUtils.sp2px(textSize);
        mTextColor = textColor;
    }

    public void setTextSize(float sizeDpValue) {
        // Only draw picks this up; the box width is not recalculated.
        mTextSize = ConvertUtils.sp2px(sizeDpValue);
    }

    private float caculateBgWidth(String text) {
        // A tag of one character (or none) gets a square box. Longer tags get their measured width
        // plus 1.5dp × 4 of padding, e.g. 40px of text at density 2 gives 40 + 12 = 52px.
        if (text.length() > 1) {
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(mTextSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
            float paddingX = ConvertUtils.dp2px(1.5f);
            return bounds.width() + paddingX * 4;
        } else {
            return mBgHeight;
        }
    }

    public void setRightMarginDpValue(int rightMarginDpValue) {
        // Changes how much space getSize leaves after the box.
        mRightMargin = ConvertUtils.dp2px(rightMarginDpValue);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end,
                       Paint.FontMetricsInt fm) {
        // fm is not changed, so the line keeps the host text's height.
        return (int) (mBgWidth + mRightMargin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // The box is drawn as a 2px outline, not filled.
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor(mBgColor));
        bgPaint.setStrokeWidth(2f);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setFakeBoldText(true);
        bgPaint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        // y plus ascent (negative) is the top of the host font. Adding half the spare height
        // centres the box. For example, with ascent -30, descent 8 and box height 30, h = 38 and
        // rectTop = y - 30 + 4 = y - 26.
        float rectTop = y + (h - mBgHeight) / 2 + fm.ascent;
        // The box starts 2px right of x; the right margin from getSize lies outside it.
        RectF rf = new RectF(x + 2, rectTop, x + mBgWidth, rectTop + mBgHeight);
        canvas.drawRoundRect(rf, mRadius, mRadius, bgPaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor(mTextColor));
        textPaint.setTextSize(mTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fmTextPaint = textPaint.getFontMetrics();
        float textHeight = fmTextPaint.bottom - fmTextPaint.top;

        // Align.CENTER centres the text on the box's middle. The baseline is the box top plus half
        // the spare height minus top, which centres the font's full extent vertically.
        canvas.drawText(mText, x + mBgWidth / 2, rectTop + (mBgHeight - textHeight) / 2 - fmTextPaint.top,
                textPaint);

    }
}
