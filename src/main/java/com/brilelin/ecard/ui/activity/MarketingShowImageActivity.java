/*
 * Shows a full-screen, swipeable set of images from the "cover_url" Uri list extra, opening at the
 * "tab_index" position. The pager's adapter creates a zoomable PhotoView for each page as it is
 * needed and removes it when the page is destroyed. Tapping a photo closes the screen.
 */
package com.brilelin.ecard.ui.activity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.widget.PhotoViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看页面
 */
public class MarketingShowImageActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;

    private ArrayList<Uri> imgUriList;
    private int position=0;

    @Override
    public void initView() {
        // A null or empty list shows a toast and finishes before any adapter is set.
        imgUriList=getIntent().getParcelableArrayListExtra("cover_url");
        // Defaults to the first image when the extra is absent.
        position = getIntent().getIntExtra("tab_index",0);
        if (imgUriList== null || imgUriList.size()==0){
            ToastUtils.showShort(R.string.loading_data_not);
            finish();
            return;
        }
        viewPager.setAdapter(new ImagePageAdapter());
        // 跳转到指定的item
        viewPager.setCurrentItem(position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_marketing_show_image;
    }


    @Override
    public boolean isUserEventBus() {
        return false;
    }

    /**
     * An inner class, so it reads imgUriList from the activity; its count is the list's size.
     */
    public class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUriList.size();
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // 当前视图是否由对象生成
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view per page; destroyItem removes it from the container.
            PhotoView photoView = new PhotoView(context);
            // 加载图片
            ImageDisplayUtil.display(context,imgUriList.get(position), photoView,R.drawable.img_bg_default);

            // 添加到容器
            container.addView(photoView);

            // 点击图片关闭页面
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                // Taps outside the photo do nothing.
                @Override
                public void onOutsidePhotoTap() {

                }
            });

            return photoView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 移除视图
            container.removeView((View) object);
        }
    }
}
