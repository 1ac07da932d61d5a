/*
 * Downscales a Glide bitmap by the sampling factor, then blurs it with three passes of a
 * horizontal box blur followed by a vertical one over an ARGB pixel array. transform draws the
 * source into a pooled or new smaller bitmap, copies its pixels out, passes them back and forth
 * between two arrays through boxBlur, and writes them back. boxBlur uses clamp for edge pixels and
 * index to turn a line and a position into a flat row-major offset. radius and sampling are fixed
 * at construction and both go into getId, so Glide caches each combination separately.
 */
package com.brilelin.ecard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 模糊图片：先按 sampling 缩小，再做 radius 半径的盒式模糊（横竖各三遍，近似高斯）
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Half-width of the box window; below 1 the blur is skipped and only the downscale is applied.
     */
    private int radius;
    private int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        // Clamped to at least 1 so the divisions in transform never divide by zero.
        this.sampling = sampling < 1 ? 1 : sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, floored at 1 px: a 250 px wide source with sampling 4 gives 62 px.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        // Scaling the canvas by 1/sampling makes a full-size draw land in the smaller bitmap, and
        // the filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (radius < 1) {
            return result;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the finished result always ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, true);
            boxBlur(buffer, pixels, width, height, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一维盒式模糊：对每行（horizontal）或每列取 [i - radius, i + radius] 的平均，越界处取边缘像素
     */
    private void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Every output channel is the sum over window pixels divided by window, so radius 2 gives
        // a window of 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the running sums for position 0; indices below zero clamp to the first pixel,
            // so at the edge that pixel is counted radius + 1 times.
            for (int i = -radius; i <= radius; i++) {
                int c = in[index(line, clamp(i, length), width, horizontal)];
                // Alpha is read with an unsigned shift because it sits in the sign bit; the other
                // channels are masked to 8 bits.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: the pixel at i - radius leaves and the one at i +
                // radius + 1 enters, clamped to the last pixel at the far edge.
                int cOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                int cIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // For horizontal passes line is the row; for vertical passes line is the column and i the
        // row, both in a row-major array of the given width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public String getId() {
        return getClass().getName() + radius + "_" + sampling;
    }
}
