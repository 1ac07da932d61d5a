/*
 * Shows industry news entries in three row layouts: item type 1 has a single cover image, type 2 a
 * grid of all covers, and type 3 a video cover. Every row first gets its title, read count and a
 * horizontal tag list built with IndustryTagsListAdapter, and then the type-specific part is
 * bound. Tapping an image in a type-2 grid opens WebViewActivity with the entry's detail URL under
 * the "url" extra.
 */
package com.brilelin.ecard.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.entity.InformationListEntity;
import com.brilelin.ecard.ui.activity.WebViewActivity;

import java.util.List;

/**
 * <p>描述：产业资讯适配器</p>
 */
public class IndustryInformationAdapter extends BaseMultiItemQuickAdapter<InformationListEntity.DataBean.ListBean, BaseViewHolder> {

    public IndustryInformationAdapter(List<InformationListEntity.DataBean.ListBean> data) {
        super(data);
        addItemType(1, R.layout.item_industry_information_type1);
        addItemType(2, R.layout.item_industry_information_type2);
        addItemType(3, R.layout.item_industry_information_type_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListEntity.DataBean.ListBean item) {
        // These calls run before the try block, so the title and read count stay shown even when a
        // later step fails.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_pv, item.getReadNum());

        RecyclerView recyclerView = helper.getView(R.id.tagListView);

        try {
            //设置标签数据
            if (null != item.getTagList() && item.getTagList().size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                IndustryTagsListAdapter adapter = new IndustryTagsListAdapter(R.layout.item_industry_information_tag, item.getTagList());
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setAdapter(null);
            }
            if (helper.getItemViewType() == 1) {
                //图文投资列表
                ImageView imageView = helper.getView(R.id.imageView);
                if (null != item.getCoverList() && item.getCoverList().size() > 0) {
                    // Only the first cover is shown, with ic_default_bg passed to ImageDisplayUtil
                    // along with it.
                    ImageDisplayUtil.display(mContext, item.getCoverList().get(0), imageView,R.drawable.ic_default_bg);
                }
            } else if (helper.getItemViewType() == 2) {
                GridView gridView = helper.getView(R.id.gridView);
                if (null != item.getCoverList() && item.getCoverList().size() > 0) {
                    IndustryImagesAdapter adapter = new IndustryImagesAdapter(mContext, item.getCoverList());
                    gridView.setAdapter(adapter);
                } else {
                    gridView.setAdapter(null);
                }
                // Every image in the grid opens the same detail page; the clicked position is not
                // used.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", item.getDetailUrl());
                        mContext.startActivity(intent);
                    }
                });
            } else if (helper.getItemViewType() == 3) {
                //视屏投资列表
                ImageView ivCover = helper.getView(R.id.iv_cover);
                if (null != item.getCoverList() && item.getCoverList().size() > 0) {
                    ImageDisplayUtil.display(mContext, item.getCoverList().get(0), ivCover,R.drawable.ic_default_bg);
                }
            }
        } catch (Exception e) {
            // Any exception during tag or cover binding is caught here and only its message is
            // logged, so one malformed entry does not stop the row from being bound.
            LogUtils.e(e.getMessage());
        }

    }
}
