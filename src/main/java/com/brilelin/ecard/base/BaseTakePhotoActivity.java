package com.brilelin.ecard.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A screen that takes a photo with the camera or picks one from the album, then hands the saved JPEG's path to
 * takePhotoResult.
 */
public abstract class BaseTakePhotoActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;
    private static final int MAX_SIDE = 800;
    private boolean crop;
    private boolean compress;

    /**
     * @param fromCamera true for the camera, false for the album
     * @param crop       cut the picture to a centred square
     * @param compress   scale the picture down to at most 800 px a side
     * @param limit      how many pictures may be chosen (one is handed on)
     */
    protected void startTakePhoto(boolean fromCamera, boolean crop, boolean compress, int limit) {
        this.crop = crop;
        this.compress = compress;
        if (fromCamera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        }
    }

    public void takePhotoResult(String photoPath) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            if (crop) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (compress && longest > MAX_SIDE) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longest, bitmap.getHeight() * MAX_SIDE / longest, true);
            }
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, out);
            out.close();
            takePhotoResult(file.getAbsolutePath());
        } catch (Exception e) {
            showToast("图片读取失败");
        }
    }
}
