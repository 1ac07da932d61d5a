package com.brilelin.ecard.ui.activity;

/**
 * 兑换商城: the shop home of the exchange mall (mall 2), titled by the "title" extra.
 */
public class MallChangeHomeActivity extends MallShopHomeActivity {

    @Override
    protected String getMallId() {
        return "2";
    }
}
