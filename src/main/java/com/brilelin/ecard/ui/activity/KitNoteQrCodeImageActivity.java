/*
 * Screen that only supplies the QR code image layout, leaves initView empty and returns false from
 * isUserEventBus.
 */
package com.brilelin.ecard.ui.activity;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;

/**
 * KitNoteQrCode content url coding image
 */
public class KitNoteQrCodeImageActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_kitnote_qrcode_image;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
