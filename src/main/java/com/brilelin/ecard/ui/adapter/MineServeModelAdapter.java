/*
 * Shows the user's service modules as a list; each row holds a heading and a nested, non-scrolling
 * five-column grid of service icons. A tap on an icon goes to onThirdItemClick with the row's bean
 * and the tapped position. For module id 1004, a disclaimer dialog must be accepted once per
 * service detail URL. Acceptance is remembered by storing the URL's MD5 in the is_disclaimer
 * string set in shared preferences, and later taps on that URL jump straight through
 * SignMarkJumpHelper. For other modules, a tap jumps only when the item allows entry.
 */
package com.brilelin.ecard.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.common.utils.DialogUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.data.bean.HomeBannerBean;
import com.brilelin.ecard.data.bean.UserInfoBean;
import com.brilelin.ecard.view.RecyclerViewSpacesItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MineServeModelAdapter extends BaseQuickAdapter<UserInfoBean.ListBean, BaseViewHolder> {
    private Map<Integer, LinearLayout> textViewList = new HashMap<>();

    public Map<Integer, LinearLayout> getTextView() {
        return textViewList;
    }

    public MineServeModelAdapter() {
        super(R.layout.item_mine_service_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfoBean.ListBean item) {
        // Rows with no modules are removed from the layout with GONE. The title uses INVISIBLE
        // instead, so it keeps its height when the module name is empty.
        if (item.getModuleList() == null || item.getModuleList().size() == 0) {
            helper.setGone(R.id.ll_parent, false);
        } else {
            helper.setGone(R.id.ll_parent, true);
        }

        if (StringUtils.isEmpty(item.getModuleName())) {
            helper.setVisible(R.id.ll_title, false);
        } else {
            helper.setText(R.id.tv_title, item.getModuleName());
            helper.setVisible(R.id.ll_title, true);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        //RecyclerView增加间距
        HashMap<String, Integer> map = new HashMap<>(16);
        map.put("top_decoration", 10);
        map.put("bottom_decoration", 15);
        map.put("left_decoration", 0);
        map.put("right_decoration", 0);
        RecyclerViewSpacesItem spacesItem = new RecyclerViewSpacesItem(map);
        // The decoration is added only when the recycled view has none yet, so the spacing does
        // not stack on reuse.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(spacesItem);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // A new child adapter is created on every bind. Its click listener captures this row's
        // bean, so taps resolve against the row currently shown.
        MineServeThirdAdapter adapter = new MineServeThirdAdapter();

        recyclerView.setAdapter(adapter);


        if (item.getModuleList() != null) {
            adapter.replaceData(item.getModuleList());
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {

                onThirdItemClick(item,position);
            }
        });

    }

    /**
     * Shows the disclaimer with the service title filled in. Pressing its one button both jumps to
     * the service and records the URL's MD5, so the next tap on the same URL skips the dialog. The
     * stored set is copied into a new HashSet before adding, because a set returned by shared
     * preferences must not be changed in place.
     */
    private void showDialog(HomeBannerBean itemBean) {
        String title = itemBean.getTitle();
        String urlMd5 = EncryptUtils.encryptMD5ToString(itemBean.getServeDetailUrl());
        DialogUtil.showDialog1Btn(ActivityUtils.getTopActivity(), mContext.getString(R.string.str_disclaimer_title), mContext.getString(R.string.str_disclaimer_content,title), mContext.getString(R.string.str_know_the), (dialog, which) -> {
            SignMarkJumpHelper.jump2SignMark(itemBean.getSignId(), itemBean.getMarkId(), itemBean.getServeDetailUrl(), title);
            Set<String> confirmedMd5s = new HashSet<>();
            confirmedMd5s = new HashSet<>(SPUtils.getInstance().getStringSet("is_disclaimer", confirmedMd5s));
            confirmedMd5s.add(urlMd5);
            SPUtils.getInstance().put("is_disclaimer", confirmedMd5s);
        });
    }

    private void onThirdItemClick(UserInfoBean.ListBean bean, int position){
        // Module list entries are cast to HomeBannerBean, so the list must hold only that type.
        // The position is the tapped index in this row's grid.
        final HomeBannerBean itemBean = (HomeBannerBean) bean.getModuleList().get(position);
        if (bean.getModuleId() == 1004) {
            String urlMd5 = EncryptUtils.encryptMD5ToString(itemBean.getServeDetailUrl());//将字符串转成MD5加密的字符串
            Set<String> confirmedMd5s = SPUtils.getInstance().getStringSet("is_disclaimer");
            // A null set means no disclaimer was ever recorded. An empty set also leads to the
            // dialog, because the loop finds no match.
            if (confirmedMd5s == null) {
                showDialog(itemBean);
            } else {
                boolean isExist = false;
                for (String md5 : confirmedMd5s) {
                    if (md5.equals(urlMd5)) {
                        isExist = true;
                    }
                }
                if (isExist) {
                    SignMarkJumpHelper.jump2SignMark(itemBean.getSignId(), itemBean.getMarkId(), itemBean.getServeDetailUrl(), itemBean.getTitle());
                } else {
                    showDialog(itemBean);
                }
            }
        } else {
            // A getIsEnter value of 1 allows entry. Otherwise a tip dialog appears only when a tip
            // message exists, and its button callback does nothing more. With no message, the tap
            // has no effect.
            if (1 == itemBean.getIsEnter()) {
                SignMarkJumpHelper.jump2SignMark(itemBean.getSignId(), itemBean.getMarkId(), itemBean.getServeDetailUrl(), itemBean.getTitle());
            } else {
                if (!StringUtils.isEmpty(itemBean.getTipMsg())) {
                    DialogUtil.showDialog1Btn(ActivityUtils.getTopActivity(), mContext.getString(R.string.str_warm_prompt), itemBean.getTipMsg(), mContext.getString(R.string.str_know_the), (dialog, which) -> {

                    });

                }
            }
        }
    }

    private class MineServeThirdAdapter extends BaseQuickAdapter<HomeBannerBean, BaseViewHolder> {
        /**
         * Icon side in pixels is the screen width less 20 dp, divided by 11.8. For example, 1080
         * px at density 3 gives (1080 - 60) / 11.8, or about 86 px, which is used for both width
         * and height.
         */
        private int widthPx = (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20)) / 11.8f);
        private int heightPx;
        private LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(widthPx, widthPx);

        public MineServeThirdAdapter() {
            super(R.layout.item_mine_service_model);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBannerBean item) {
            String title = item.getTitle();
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_title.setText(title + "");

            ImageView iv_image = helper.getView(R.id.iv_image);
            iv_image.setLayoutParams(ivParams);
            ImageDisplayUtil.display(mContext, item.getImgUrl(), iv_image, R.drawable.img_bg_default);
        }
    }
}
