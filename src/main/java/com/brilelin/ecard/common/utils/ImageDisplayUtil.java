/*
 * Static helpers that load images with Glide into ImageView targets. They vary the source type
 * (URL string, File, Uri), the placeholder and error drawables, disk caching, and transformations
 * such as rounded corners, circle crop and blur. Most overloads share one request chain that ends
 * in into(imageView). A few use custom targets to post-process the decoded image: one resizes the
 * view to full screen width at the image's aspect ratio, and another wraps the bitmap in a rounded
 * drawable through ImageUtils. drawableToBitmap rasterizes a drawable for the aspect-ratio path.
 */
package com.brilelin.ecard.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.BlurTransformation;
import com.brilelin.ecard.widget.CircleTransform;
import com.brilelin.ecard.widget.GlideRoundTransform;

import java.io.File;

public class ImageDisplayUtil {
    /**
     * Description:Glide displayImage
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void display(Context context, String url, ImageView imageView) {
        // Loads the URL with the default background as error drawable and no placeholder. RESULT
        // caches the decoded, transformed output on disk rather than the original source.
        // dontAnimate comes after crossFade in the chain and replaces it, so the image appears
        // without the crossfade.
        Glide.with(context)
                .load(url)
                .crossFade()
                .error(R.drawable.ic_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Local-file counterpart of the URL overload, with the same error drawable and caching.
     */
    public static void display(Context context, File file, ImageView imageView) {
        Glide.with(context)
                .load(file)
                .crossFade()
                .error(R.drawable.ic_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * placeholderId serves both while loading and on failure, so a failed load leaves that same
     * drawable visible.
     */
    public static void display(Context context, String url, ImageView imageView, int placeholderId) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .error(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholderId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Uri counterpart of the previous overload, with placeholderId used for loading and failure
     * alike.
     */
    public static void display(Context context, Uri uri, ImageView imageView, int placeholderId) {
        Glide.with(context)
                .load(uri)
                .crossFade()
                .error(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholderId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Adds GlideRoundTransform built from context and radius. The placeholder and error drawables
     * are shown untransformed, since the transform applies only to the loaded image.
     */
    public static void display(Context context, String url, ImageView imageView, int radius, int placeholderId) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .error(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholderId)
                .transform(new GlideRoundTransform(context, radius))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Description:Glide displayImage
     *
     * @param context
     * @param url
     * @param imageView
     * @param width     宽度
     * @param height    高度
     */
    public static void display(Context context, String url, ImageView imageView, int placeholderId, int width, int height) {
        // override decodes at exactly width by height pixels instead of the view's measured size.
        // No error drawable is set in this overload.
        Glide.with(context)
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholderId)
                .override(width, height)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Description: Glide 圆形头像图片加载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayCircle(Context context, String url, ImageView imageView) {
        // HIGH priority moves this request ahead of normal ones, and thumbnail(0.2f) first shows a
        // copy decoded at 20% of the target size. The view's current drawable is reused as
        // placeholder, so the previous image stays until the new one arrives. No disk cache
        // strategy is set, so Glide's default applies.
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .thumbnail(0.2f)
                .transform(new CircleTransform(context))
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .into(imageView);
    }

    /**
     * Blur comes from bitmapTransform with BlurTransformation(context, radius, sampling). The
     * placeholder is shown unblurred while loading, and no error drawable is set.
     */
    public static void displayBlur(Context context, String url, ImageView imageView, int radius, int sampling, int placeholder) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(context, radius, sampling))
                .into(imageView);
    }

    /**
     * Description:Glide displayImage
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void display(Context context, String url, final ImageView imageView, String str) {

        // Instead of plain into(imageView), a custom target is used so the view can be resized to
        // the loaded image's aspect ratio.
        Glide.with(context)
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // super sets the drawable on the view first; the bitmap set at the end
                        // then replaces it.
                        super.onResourceReady(resource, animation);
                        // The current drawable is rasterized at its intrinsic size, so the bitmap
                        // keeps the image's pixel dimensions.
                        Bitmap bitmap = drawableToBitmap(resource.getCurrent());
                        //得到固定的宽高
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        //按屏幕宽度等比例计算高度
                        int scaledHeight = ScreenUtils.getScreenWidth() * height / width;
                        // The view is forced to full screen width and the scaled height, so the
                        // image fills the width without distortion.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = scaledHeight;
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * 获取屏幕的宽度。
     *
     * @param context The current context.
     * @return Returns the screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Fills a fresh DisplayMetrics from the default display of the context's WindowManager and
        // returns its pixel width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Drawable转化成Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap is made at the drawable's intrinsic size. It keeps alpha (ARGB_8888) unless
        // the drawable reports OPAQUE; then RGB_565 is used, at 2 bytes per pixel instead of 4.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // 声明将要创建的bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // setBounds makes draw fill the whole bitmap. It also changes the bounds of the caller's
        // drawable, which here may be the one shown in a view.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中

        return bitmap;
    }



    public static Bitmap select[] = new Bitmap[15];
    public static Bitmap unSelect[] = new Bitmap[15];

    public static void bindTabImg(Context context,String path,ImageView imageView,int resId){
        // A null or empty path returns without touching the view, so it keeps its current image.
        if(TextUtils.isEmpty(path)){
            return ;
        }
        // resId appears only on failure. There is no placeholder, so the previous image stays
        // while loading.
        Glide.with(context)
                .load(path)
                .error(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * Description:Glide displayImage
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayRound(final Context context, String url, final ImageView imageView, final int radii) {

        // asBitmap into a sizeless SimpleTarget loads the image at its original size. ImageUtils
        // then rounds its corners by radii taken as pixels, not dp.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        RoundedBitmapDrawable roundedBitmapDrawable = ImageUtils.imageToRoundImage(context, resource,radii);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    /**
     * Description:Glide displayImage
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public static void displayUri(final Context context, Uri uri, final ImageView imageView) {

        // Uri load without placeholder or error drawable, result-cached on disk like the other
        // overloads.
        Glide.with(context)
                .load(uri)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(imageView);
    }
}
