/*
 * Supplies the tag views for a FlowLayout of goods attributes: one TextView per attribute, showing
 * its name. The inflater is created once from the constructor's context and reused by every
 * getView call.
 */
package com.brilelin.ecard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.data.entity.GoodsSkuAttributesTagBean;
import com.brilelin.ecard.view.flowlayout.FlowLayout;
import com.brilelin.ecard.view.flowlayout.TagAdapter;

import java.util.List;

public class GoodsAttrAdapter extends TagAdapter<GoodsSkuAttributesTagBean> {

    private LayoutInflater inflater;

    public GoodsAttrAdapter(Context context, List<GoodsSkuAttributesTagBean> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, GoodsSkuAttributesTagBean data) {
        // A new view is inflated for every tag, with no reuse. attachToRoot is false, so the
        // FlowLayout adds the view itself. The cast requires the root of the tag layout to be a
        // TextView.
        TextView tv = (TextView) inflater.inflate(R.layout.item_goods_attr_tag, parent, false);
        tv.setText(data.getAttrName());
        tv.setEnabled(true);
        return tv;
    }
}
