/*
 * Supplies a tag view per position from a list the adapter keeps by reference. notifyDataChanged
 * only forwards to the listener registered from within this package, and does nothing while none
 * is set.
 */
package com.brilelin.ecard.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * 流式标签的适配器：持有数据列表本身（不复制），改动列表后调用 notifyDataChanged 重建标签
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * 标签被取消选中时回调，默认不处理
     */
    public void unSelected(int position, View view) {
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
