/*
 * Builds rounded and circular drawables from bitmaps and loads URLs through Glide into those
 * rounded drawables. It also fetches a drawable over a blocking URL connection and renders a
 * laid-out view into a bitmap. The Glide helpers hand each decoded bitmap to one of the
 * imageToRoundImage overloads and set the result on the ImageView. The circle overloads
 * center-crop to a square first, while the radius overload keeps the full bitmap.
 */
package com.brilelin.ecard.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtils {

    /**
     * Crops the centered square whose side is the shorter dimension, then sets the corner radius
     * to half that side, which turns the square into a circle. For a 400x300 bitmap the crop
     * starts at x = 200 - 150 = 50, is 300x300, and gets radius 150.
     */
    public static RoundedBitmapDrawable imageToRoundImage(Context context, BitmapDrawable bitmapDrawable){//圆形图片方法 ，bitmapDrawable是未切圆的位图
        Bitmap bitmap = bitmapDrawable.getBitmap();
        Bitmap finalBitmap = null;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            finalBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            finalBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), finalBitmap); // 加载bitmap位图
        drawable.setCornerRadius(finalBitmap.getWidth() / 2);       // 重要属性设置，详见文档
        drawable.setAntiAlias(true);
        return drawable;
    }

    /**
     * Same center-crop-to-circle as the BitmapDrawable overload, taking the bitmap directly.
     */
    public static RoundedBitmapDrawable imageToRoundImage(Context context, Bitmap bitmap){//圆形图片方法
        Bitmap finalBitmap = null;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            finalBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            finalBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), finalBitmap); // 加载bitmap位图
        drawable.setCornerRadius(finalBitmap.getWidth() / 2);       // 重要属性设置，详见文档
        drawable.setAntiAlias(true);
        return drawable;
    }

    /**
     * Keeps the whole bitmap and rounds only its corners. radii is in pixels, and anti-aliasing is
     * left at its default.
     */
    public static RoundedBitmapDrawable imageToRoundImage(Context context,Bitmap bitmap,int radii){//圆角图片方法
        RoundedBitmapDrawable  drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap); // 加载bitmap位图
        drawable.setCornerRadius(radii);       // 重要属性设置，详见文档
        return drawable;
    }


    /**
     * Wraps the loaded bitmap in a BitmapDrawable only to reach the circle overload, which unwraps
     * it again.
     */
    public static void setRoundedImage(final Context context,String url,final ImageView imageView){
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                        RoundedBitmapDrawable roundedBitmapDrawable = ImageUtils.imageToRoundImage(context,bitmapDrawable);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    /**
     * radii is taken in dp and converted with dp2px before rounding, unlike
     * ImageDisplayUtil.displayRound, which passes pixels.
     */
    public static void setRoundedImage(final Context context, String url, final ImageView imageView,int radii){
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        RoundedBitmapDrawable roundedBitmapDrawable = ImageUtils.imageToRoundImage(context,resource, ConvertUtils.dp2px(radii));
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }


    /**
     * Blocks on the network read, so it must run off the main thread, where Android refuses
     * network access. Any IOException is printed and null is returned. The name passed to
     * createFromStream is only a source label.
     */
    public static Drawable getDrawable(String urlpath) {
        Drawable d = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            d = Drawable.createFromStream(is, "background.jpg");
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Draws the view into a new bitmap sized from its layout bounds, so the view must already be
     * laid out.
     */
    public static Bitmap getBitmap(View v, Context context) {
        int width = v.getRight() - v.getLeft();
        int height = v.getBottom() - v.getTop();
        int cacheBackgroundColor = v.getDrawingCacheBackgroundColor();
        // The view counts as opaque if it has a drawing cache background color or reports itself
        // opaque. Opaque output uses RGB_565 and drops alpha; otherwise ARGB_8888 keeps
        // transparency.
        boolean opaque = cacheBackgroundColor != 0 || v.isOpaque();
        Bitmap.Config quality;
        if (!opaque) {
            v.getDrawingCacheQuality();
            quality = Bitmap.Config.ARGB_8888;
        } else {
            quality = Bitmap.Config.RGB_565;
        }

        // The bitmap and its density follow the application's display metrics, so it scales like
        // other resources.
        Bitmap bitmap = Bitmap.createBitmap(context.getApplicationContext().getResources().getDisplayMetrics(),
                width, height, quality);
        bitmap.setDensity(context.getApplicationContext().getResources().getDisplayMetrics().densityDpi);
        if (opaque) {
            bitmap.setHasAlpha(false);
        }

        boolean clear = cacheBackgroundColor != 0;
        Canvas canvas = new Canvas(bitmap);
        // A nonzero cache background color is painted first, so transparent areas of the view take
        // that color.
        if (clear) {
            bitmap.eraseColor(v.getDrawingCacheBackgroundColor());
        }

        // computeScroll updates the scroll position before drawing. Translating by the negative
        // scroll offsets then draws the visible scrolled region at the bitmap origin.
        v.computeScroll();
        final int restoreCount = canvas.save();
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        canvas.restoreToCount(restoreCount);
        // setBitmap(null) detaches the canvas from the bitmap before it is returned.
        canvas.setBitmap(null);
        return bitmap;
    }


}
