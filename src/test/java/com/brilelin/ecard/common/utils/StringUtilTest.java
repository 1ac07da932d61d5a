/*
 * Checks that setRelativeSizeSpan puts a yuan sign before a price and leaves an empty price empty.
 */
package com.brilelin.ecard.common.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void priceWithASmallYuanSignTakesAnEmptyPrice() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        StringUtil.setRelativeSizeSpan(view, "12.50");
        // Only the text is compared; the span's size is not checked.
        assertEquals("¥12.50", view.getText().toString());
        StringUtil.setRelativeSizeSpan(view, "");
        // An empty price gives an empty text, with no lone sign.
        assertEquals("", view.getText().toString());
    }
}
