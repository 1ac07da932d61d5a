/*
 * A flow layout that turns each adapter item into a TextView child and styles it from a parallel
 * list of SKU attribute beans: enabled beans get a red filled or outlined background depending on
 * their checked flag, and disabled ones are greyed out and not clickable. A tap changes only the
 * beans' checked flags and then reports to the click listener. Children are restyled only when
 * changeAdapter runs again, either through setAdapter or when the adapter calls onChanged, which
 * drops and rebuilds every child.
 */
package com.brilelin.ecard.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.data.entity.GoodsSkuAttributesTagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private static final String TAG = "TagFlowLayout";

    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    private int mSelectedMax = -1;

    //最近一次选中项的位置
    private int prevPositon = -1;
    /**
     * Index i here matches adapter position i. It holds the same bean objects the caller passed
     * in, so checked-flag changes made on click are visible to the caller.
     */
    private ArrayList<GoodsSkuAttributesTagBean> tagBeanList;
    private TagAdapter mTagAdapter;
    private Context context;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray must be recycled once read, hence the recycle after the value is taken;
        // -1 is used when max_select is not set in XML.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        this.context = context;
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tagView = (TextView) getChildAt(i);
            tagView.getVisibility();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * Leaves tagBeanList unchanged, so if no bean list was ever given, tags are added unstyled and
     * clicks only reach the listener.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public void setAdapter(TagAdapter adapter, List<GoodsSkuAttributesTagBean> tagList) {
        // Copies only the list, not the beans.
        tagBeanList = new ArrayList<>(tagList);
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));

            // Every adapter view must be a TextView or this cast fails.
            final TextView textView = (TextView) tagView;
            if (tagBeanList != null) {
                // Beans are looked up by adapter position, so the list needs at least
                // adapter.getCount() entries: the two-argument setAdapter takes an adapter
                // built on the same tagList.
                GoodsSkuAttributesTagBean tagBean = tagBeanList.get(i);
                // 控制是否可点击
                if (tagBean.isEnabled()) {
                    textView.setEnabled(true);
                    // 是否显示选中状态
                    if (tagBean.isChecked()) {
                        // Only ever set during a rebuild. With several checked beans, the last one
                        // wins.
                        prevPositon = i;
                        textView.setBackgroundResource(R.drawable.shape_round_red_15_6);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        textView.setBackgroundResource(R.drawable.shape_round_line_15_6);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
                    }
                } else {
                    // 不可点击
                    textView.setEnabled(false);
                    textView.setBackgroundResource(R.drawable.shape_round_line_15_6);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_c));
                }
            }
            addView(tagView);

            final int position = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagBeanList != null) {
                        // Tapping the remembered position toggles its bean. Tapping another clears
                        // the old bean and checks the new one. For example, with prevPositon 2, a
                        // tap on 4 sets bean 2 false and bean 4 true, and the listener gets (view,
                        // 4, 2). prevPositon stays 2 until the next rebuild.
                        if (prevPositon == position) {
                            setChildCheckedStatus(tagBeanList.get(position));
                        } else {
                            // -1 means no checked bean was found at the last rebuild, so there is
                            // nothing to clear.
                            if (prevPositon > -1) {
                                setChildUnChecked(tagBeanList.get(prevPositon));
                            }
                            setChildChecked(tagBeanList.get(position));
                        }
                    }

                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(textView, position, prevPositon);
                    }
                }
            });

        }
    }

    /**
     * 切换选中状态
     *
     * @param bean
     */
    private void setChildCheckedStatus(GoodsSkuAttributesTagBean bean) {
        if (bean != null) {
            bean.setChecked(!bean.isChecked());
        }
    }

    private void setChildChecked(GoodsSkuAttributesTagBean bean) {
        if (bean != null) {
            bean.setChecked(true);
        }
    }

    private void setChildUnChecked(GoodsSkuAttributesTagBean bean) {
        if (bean != null) {
            bean.setChecked(false);
        }
    }

    /**
     * Clears the flag on every bean, then lets the adapter restyle the given child.
     */
    private void setChildUnChecked(int position, View child) {
        if (tagBeanList != null) {
            int size = tagBeanList.size();
            for (int i = 0; i < size; i++) {
                tagBeanList.get(i).setChecked(false);
            }
        }
        mTagAdapter.unSelected(position, child);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * The adapter calls this after its data changes. The whole child list is rebuilt, so styling
     * follows the current bean flags.
     */
    @Override
    public void onChanged() {
        changeAdapter();
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Invoked after the bean flags have been updated for the tap.
     */
    public interface OnTagClickListener {
        /**
         * @param view         点击项的view
         * @param position     点击项下标
         * @param prevPosition 最近一次选中项下标
         */
        boolean onTagClick(View view, int position, int prevPosition);
    }
}
