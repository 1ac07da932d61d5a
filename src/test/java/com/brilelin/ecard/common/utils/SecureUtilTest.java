/*
 * Pins SecureUtil's two signing helpers to fixed outputs for known inputs.
 */
package com.brilelin.ecard.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureUtilTest {

    @Test
    public void privateSignSortsKeysDropsEmptyValuesAndCutsTheMd5() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("phone", "13800000000");
        // An empty value is left out of the signed string.
        params.put("nickName", "");
        // md5("phone=13800000000&privateKey=YOUR_PRIVATE_KEY&privateSecret=YOUR_PRIVATE_SECRET&type=1"), chars 10-19
        assertEquals("1d0a55932f", SecureUtil.getPrivateSign(params));
    }

    /**
     * The keys come out sorted, so c=3 follows b=2, and the empty a= is dropped without leaving a
     * leading "&".
     */
    @Test
    public void md5OfParamsSkipsAnEmptyFirstParamWithoutALeadingSeparator() {
        // md5("b=2&c=3"), chars 10-19
        assertEquals("31cc25448e", SecureUtil.encyptMD5("c=3&a=&b=2"));
    }
}
