/*
 * Turns views and text into bitmaps, writes them to storage and turns the saved files into Uris.
 * loadBitmapFromView and qrCreate build a Bitmap. saveImagePhoto and saveImageSD pass it to
 * saveBitmap, which writes a uniquely named file or returns null, and then pass the file to
 * getUri, which registers it with the media store so the gallery and share targets can use it.
 * Each step returns null on failure instead of throwing, so callers must check for null at every
 * stage.
 */
package com.brilelin.ecard.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.ecard.constants.Constant;
import com.google.zxing.EncodeHintType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：图片生成、保存与 Uri 获取
 */
public class BitmapUtils {

    /**
     * Requested edge length of the QR code in pixels. At 500 the logo in qrCreate comes out 100 px
     * square.
     */
    private static final int QR_SIZE = 500;

    /**
     * 取文件的 Uri。toMediaStore 为 true 时把文件登记到媒体库（图库可见），并返回其 content Uri
     * （可交给其它应用分享）；登记失败或为 false 时返回 file Uri。
     */
    public static Uri getUri(Context context, File file, boolean toMediaStore) {
        if (file == null) {
            return null;
        }
        Uri fileUri = Uri.fromFile(file);
        if (!toMediaStore) {
            return fileUri;
        }
        // The broadcast asks the media scanner to index the file. The insert below separately
        // creates a row and returns its content Uri.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
        // Only an .mp4 suffix, in any letter case, selects the video table; every other name is
        // treated as an image.
        boolean isVideo = file.getName().toLowerCase().endsWith(".mp4");
        Uri table = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : getImageMime(file));
            // Each call inserts a new row. If the resolver returns null or throws, the method
            // falls through to the file Uri at the end.
            Uri uri = context.getContentResolver().insert(table, values);
            if (uri != null) {
                return uri;
            }
        } catch (Exception e) {
            LogUtils.e("getUri", e.getMessage());
        }
        return fileUri;
    }

    /**
     * 把未挂到窗口上的 View 测量、布局后绘制成 Bitmap；宽度取其 LayoutParams 的固定宽度，否则取屏幕宽度
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Falls back to the screen width when there are no LayoutParams or when the width is
        // MATCH_PARENT or WRAP_CONTENT, because both of those are negative.
        int width = (lp != null && lp.width > 0) ? lp.width : view.getResources().getDisplayMetrics().widthPixels;
        // An UNSPECIFIED height lets the view take all the height its content needs, so a long
        // card renders at full length.
        int heightSpec = (lp != null && lp.height > 0)
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // layout must follow measure so the view and its children get real bounds before draw.
        // Without it, the children keep zero-size bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a zero width or height, so an empty view returns null instead of
        // throwing.
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the background white first, so transparent areas don't turn black when the bitmap
        // is saved as JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存分享图（JPEG）到 Constant.FILE_PATH；该目录不可写（如没有存储权限）时改存应用的外部图片目录；失败返回 null
     */
    public static Uri saveImagePhoto(Context context, Bitmap bitmap) {
        // Tries the shared folder first. saveBitmap returns null when the folder can't be created
        // or the write fails.
        File file = saveBitmap(bitmap, new File(Constant.FILE_PATH), Bitmap.CompressFormat.JPEG);
        if (file == null) {
            // getExternalFilesDir can return null when external storage is unavailable, hence the
            // internal-storage fallback.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            file = saveBitmap(bitmap, dir, Bitmap.CompressFormat.JPEG);
        }
        return file == null ? null : getUri(context, file, true);
    }

    /**
     * 保存图片（PNG）到 SD 卡的 Constant.FILE_PATH 目录（需要存储权限）；失败返回 null
     */
    public static Uri saveImageSD(Context context, Bitmap bitmap) {
        // Unlike saveImagePhoto there is no fallback directory. PNG keeps the bitmap lossless,
        // alpha included.
        File file = saveBitmap(bitmap, new File(Constant.FILE_PATH), Bitmap.CompressFormat.PNG);
        return file == null ? null : getUri(context, file, true);
    }

    /**
     * 生成 500px 的二维码，logo 不为空时缩放到二维码宽度的 1/5 画在正中
     */
    public static Bitmap qrCreate(Context context, String content, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 高容错，保证中间被 logo 遮挡后仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Catches IllegalArgumentException as well as WriterException, so bad input from
            // either source becomes a null return.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("qrCreate", e.getMessage());
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Fills the array row by row: pixel (x, y) goes to index y*width + x, which is the
                // layout setPixels expects with stride width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // Example: a 500 px code gives logoSize 100 and left = top = 200, so the logo covers
            // 200–300 on both axes. The null source rect scales the whole logo into that square.
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(qrBitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return qrBitmap;
    }

    /**
     * 以当前毫秒数命名（同名时加序号）写入 dir，返回文件；失败返回 null
     */
    private static File saveBitmap(Bitmap bitmap, File dir, Bitmap.CompressFormat format) {
        // A recycled bitmap can't be compressed, so it is rejected up front.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // mkdirs also creates missing parents. If the folder is missing and can't be made, the
        // caller gets null and can try another directory.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = String.valueOf(System.currentTimeMillis());
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(dir, name + ext);
        // If <millis>.jpg already exists, tries <millis>_1.jpg, then <millis>_2.jpg and so on,
        // until it finds a free name.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ext);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A false return from compress means no usable image was written, so the partial file
            // is removed.
            if (!bitmap.compress(format, 100, out)) {
                file.delete();
                return null;
            }
            out.flush();
            return file;
        } catch (Exception e) {
            LogUtils.e("saveBitmap", e.getMessage());
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Picks the MIME type from the file extension. Any name that doesn't end in .png or .gif, .jpg
     * included, is reported as image/jpeg.
     */
    private static String getImageMime(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        return "image/jpeg";
    }
}
