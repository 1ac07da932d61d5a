// Stand-in for FlycoTabLayout (the fork this app used), which no registry here serves: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * A scrollable row of TextView tabs bound to a ViewPager: a tap selects that page, a page change selects that tab
 * (bold, dark, underlined) and scrolls it into view. Titles come from the pager adapter's getPageTitle, or from
 * the tab entities, which also give each tab a selected/unselected icon (a drawable id, else an image URL).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_UNSELECTED = 0xFF999999;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private ArrayList<CustomTabEntity> tabEntities;
    private boolean tabSpaceEqual;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Tab text colors, bold selection, 14sp text, 12dp padding and the 2dp underline are all fixed
     * here, and attrs reaches only HorizontalScrollView; the library reads these styles from its
     * tl_ XML attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /** true: the tabs share the width equally; false: each tab is as wide as its title. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        setFillViewport(tabSpaceEqual);
        if (viewPager != null) {
            buildTabs();
        }
    }

    public void setViewPager(ViewPager vp) {
        bind(vp, null);
    }

    public void setViewPager(ViewPager vp, ArrayList<CustomTabEntity> tabEntities) {
        bind(vp, tabEntities);
    }

    private void bind(ViewPager vp, ArrayList<CustomTabEntity> entities) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        tabEntities = entities == null ? null : new ArrayList<>(entities);
        viewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = tabEntities != null ? tabEntities.size() : adapter.getCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            CharSequence title = tabEntities != null ? tabEntities.get(i).getTabTitle() : adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
            if (tabEntities != null && i < tabEntities.size()) {
                CustomTabEntity entity = tabEntities.get(i);
                showIcon(tab, selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(),
                        selected ? entity.getTabSelectedUrl() : entity.getTabUnselectedUrl());
            }
        }
        invalidate();
    }

    private void showIcon(final TextView tab, int iconRes, final String url) {
        if (iconRes != 0) {
            tab.setTag(null);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            tab.setTag(null);
            tab.setCompoundDrawables(null, null, null, null);
            return;
        }
        tab.setTag(url);
        final int size = dp(24);
        Glide.with(getContext().getApplicationContext()).load(url).into(new SimpleTarget<GlideDrawable>(size, size) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // A later selection change may have asked for the other icon meanwhile.
                if (url.equals(tab.getTag())) {
                    resource.setBounds(0, 0, size, size);
                    tab.setCompoundDrawables(null, resource, null, null);
                }
            }
        });
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            int left = tabsContainer.getLeft() + tab.getLeft() + tab.getPaddingLeft();
            int right = tabsContainer.getLeft() + tab.getRight() - tab.getPaddingRight();
            canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), indicatorPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Empty in this stub, so the underline jumps to a tab only in onPageSelected; the library
     * moves the indicator along with the swipe offset as the page scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
        scrollToTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
