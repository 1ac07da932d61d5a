/*
 * Fills one row per tag string, writing the string into tv_tag of the caller's layout.
 * IndustryInformationAdapter uses it for each entry's horizontal tag list.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;

import java.util.List;

/**
 * <p>描述：首页产业资讯标签列表适配器</p>
 */
public class IndustryTagsListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IndustryTagsListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_tag, item);
    }
}
