/*
 * Reuses CartFragment's screen and, once its view is set up, points it at a fixed web address.
 */
package com.brilelin.ecard.ui.fragment;

import android.view.View;

public class LocalLifeFragment extends CartFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        goJumpUrl("http://www.baidu.com");

    }




}
