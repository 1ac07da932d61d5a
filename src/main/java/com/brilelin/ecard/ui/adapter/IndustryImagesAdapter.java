/*
 * Supplies a list of image URLs to an AdapterView, one image per position. getView inflates
 * item_industry_images only when no recycled view is offered, and it stores a ViewHolder in the
 * view's tag. Recycled views can then skip the findViewById lookup. The list is held by reference.
 */
package com.brilelin.ecard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;

import java.util.List;

/**
 * <p>描述：产业资讯图片集合 </p>
 */
public class IndustryImagesAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUrls;

    public IndustryImagesAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }


    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return this.imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the URLs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_industry_images, parent, false);
            holder.ivCover = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled view always carries a ViewHolder, because every view this method inflates
            // gets one set as its tag.
            holder = (ViewHolder) view.getTag();
        }
        String imgUrl = imageUrls.get(position);
        ImageDisplayUtil.display(context,imgUrl, holder.ivCover);
        return view;
    }

    static class ViewHolder {
        private ImageView ivCover;
    }

}
