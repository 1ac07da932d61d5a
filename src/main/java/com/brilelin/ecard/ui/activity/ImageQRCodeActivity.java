/*
 * A full-screen viewer that pages through image URIs passed in the intent and shows a QR code
 * drawn from a passed link. initView reads the images list, the qrCodeUrl and the starting
 * position, then encodes the link into a bitmap. It fills the pager with one ImageView per URI,
 * and tapping any image closes the screen.
 */
package com.brilelin.ecard.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;

import java.util.List;

public class ImageQRCodeActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_qrCode)
    ImageView ivQrCode;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_image_qrcode;
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The "images" extra may be absent, and "position" defaults to 0.
        final List<String> uris = getIntent().getStringArrayListExtra("images");
        String qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        int position = getIntent().getIntExtra("position", 0);
        // An empty link gives a null bitmap after a toast, which leaves the QR view blank.
        Bitmap bitmap = qrCreate(qrCodeUrl);
        ivQrCode.setImageBitmap(bitmap);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing list gives zero pages, so instantiateItem never reads uris.
                return uris == null ? 0 : uris.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new ImageView that is added to the container and returned as the
                // page key; destroyItem removes that same view, which is why isViewFromObject
                // compares by identity.
                ImageView photo = new ImageView(context);
                photo.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageDisplayUtil.display(context, uris.get(position), photo, R.drawable.img_bg_default);
                container.addView(photo);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Scrolls smoothly to the requested page; with the default of 0 it stays on the first one.
        viewPager.setCurrentItem(position,true);
    }

    private Bitmap qrCreate(String contents) {
        Bitmap qrBitmap = null;
        if (!StringUtils.isEmpty(contents)) {
            BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
            // The output is a fixed 500 by 500 pixel image with no padding and a 2-point margin
            // around the code.
            QRCodeEncoder encoder = new QRCodeEncoder.Builder()
                    .width(500)
                    .height(500)
                    .paddingPx(0)
                    .marginPt(2)
                    .build();
            qrBitmap = encoder.encode(contents);
        } else {
            ToastUtils.showShort("生成二维码所需链接为空!");
        }

        return qrBitmap;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

}
