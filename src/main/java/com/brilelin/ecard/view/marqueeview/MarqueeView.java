/*
 * Builds one single-line TextView per notice inside a ViewFlipper, which cycles them on a fixed
 * interval with slide animations. startWithList replaces any earlier items each time it runs. The
 * click handler reads onItemClickListener when the click happens, so the listener may be set
 * before or after the list.
 */
package com.brilelin.ecard.view.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.data.bean.HomeBannerBean;

import java.util.List;

/**
 * 功能：竖向滚动的公告栏。每条显示“标签 + 标题”，每 3 秒向上翻一条，点击回调当前条目
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming item slides up from one full height below, and the outgoing one slides one
        // height up out of view, each over 500 ms.
        setInAnimation(createAnimation(1f, 0f));
        setOutAnimation(createAnimation(0f, -1f));
    }

    private Animation createAnimation(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 用 title 和 tagStr 生成条目并开始滚动（多于一条时）
     */
    public void startWithList(List<HomeBannerBean> notices) {
        // Stopping and clearing first makes repeated calls replace the notices instead of
        // appending; a null list leaves the flipper empty.
        stopFlipping();
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            HomeBannerBean notice = notices.get(i);
            final TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // A null title becomes an empty string before it is passed, with the tag string, to
            // StringUtil.getHtmlTitle.
            String title = notice.getTitle() == null ? "" : notice.getTitle();
            StringUtil.getHtmlTitle(0, title, notice.getTagStr(), textView);
            // The index is copied into a final local, so each listener reports its own position.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single notice stays still, and an empty list shows nothing.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
