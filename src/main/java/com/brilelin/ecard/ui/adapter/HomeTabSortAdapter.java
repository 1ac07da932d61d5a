/*
 * Shows home-page category tabs as an icon with a title and handles taps on each tab. The
 * constructor fixes the icon size and an optional title colour for all rows, and convert binds one
 * HomeBannerBean and installs its click handler. A tap first enforces login when the bean asks for
 * it. It then either jumps through SignMarkJumpHelper or shows the bean's tip in a one-button
 * dialog.
 */
package com.brilelin.ecard.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.common.helps.SignMarkJumpHelper;
import com.brilelin.ecard.common.utils.DialogUtil;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.data.bean.HomeBannerBean;
import com.brilelin.ecard.ui.activity.LoginActivity;

/**
 * <p>描述：tab </p>
 */
public class HomeTabSortAdapter extends BaseQuickAdapter<HomeBannerBean, BaseViewHolder> {
  private int widthPx = 0;
  private int heightPx = 0;
  private LinearLayout.LayoutParams ivParams;
  private String color;

  public HomeTabSortAdapter(float minRatio,String color) {
    super(R.layout.item_home_category_child);
    this.color = color;

    // Icons are 40dp wide, and their height is the width divided by minRatio. At density 2 that is
    // 80px wide, and a minRatio of 0.5 makes the icon 160px tall. A minRatio of zero or less gives
    // a square icon.
    widthPx = ConvertUtils.dp2px(40f);
    if (minRatio > 0) {
      heightPx = (int) (widthPx / minRatio);
    } else {
      heightPx = widthPx;
    }
    ivParams = new LinearLayout.LayoutParams(widthPx, heightPx);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeBannerBean listBean) {
      ImageView ivTab = helper.getView(R.id.iv_tab);
      ivTab.setLayoutParams(ivParams);
      TextView tvName = helper.getView(R.id.tv_name);
      // An empty colour keeps the layout's own text colour. A non-empty colour must be in a form
      // Color.parseColor accepts, or binding throws.
      if(!StringUtils.isEmpty(color)){
        tvName.setTextColor(Color.parseColor(color));
      }
      tvName.setText(listBean.getTitle());

      ImageDisplayUtil.display(mContext, listBean.getImgUrl(), ivTab,R.drawable.img_bg_default);

      helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              //判断本地是否已登录
              if(listBean.getIsLogin() == 1){
                if(!MemberUtils.isLogin()){
                  ActivityUtils.startActivity(LoginActivity.class);
                  return;
                }
              }
              //判断是否报名
              if(1 == listBean.getIsEnter()){
                SignMarkJumpHelper.jump2SignMark(listBean.getSignId(),listBean.getMarkId(),listBean.getDetailUrl(),listBean.getTitle());
              }else {
                //未报名，判断是否为空
                if(!StringUtils.isEmpty(listBean.getTipMsg())){
                  DialogUtil.showDialog1Btn(ActivityUtils.getTopActivity(),mContext.getString(R.string.str_warm_prompt),listBean.getTipMsg(),mContext.getString(R.string.str_know_the),(dialog, which) -> {});
                }
              }
          }
      });
  }


}
