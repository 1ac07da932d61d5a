/*
 * Plays a marketing video served by the in-process backend in MarketVideoActivity, and checks
 * sharing, closing, an empty address and stopping the player. The share flow saves the served
 * video to a local file before the share dialog appears, then tries to start the external app.
 * With activity checking turned on, that start fails and a toast explains it. Each test builds its
 * own activity from an intent carrying videoUrl.
 */
package com.brilelin.ecard.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.widget.MaterialShareDialog;
import com.tencent.rtmp.TXVodPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void videoPlaysAndShareSavesItBeforeOpeningWeChat() throws Exception {
        String base = ServerSupport.server().base();
        // With activity checks on, starting an activity that no installed app can handle throws
        // instead of being recorded. This produces the not-installed toast later in the test.
        shadowOf(app).checkActivities(true);
        Intent intent = new Intent(app, MarketVideoActivity.class).putExtra("videoUrl", base + "file/material_4.mp4");
        MarketVideoActivity video = Robolectric.buildActivity(MarketVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cover hides once the player is set up and the queued main-thread work has run.
        assertEquals(View.GONE, video.findViewById(R.id.iv_cover).getVisibility());

        video.findViewById(R.id.btn_share).performClick();
        // The share options sit in a popup window; the moments entry is the one that triggers the
        // download.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_wxmoment).performClick();
        ServerSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialShareDialog);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("下载成功,视频已保存至 "));
        // The toast names the saved path after a fixed prefix, so the file is read back from that
        // path.
        byte[] saved = Files.readAllBytes(new File(toast.substring("下载成功,视频已保存至 ".length())).toPath());
        // The size must match the served file exactly, so a partial or padded download fails here.
        assertEquals(24 + 8 + 4096, saved.length);
        // Bytes 4 to 7 of an MP4 file hold the type of its first box, ftyp, so the saved copy
        // begins like the served video.
        assertArrayEquals("ftyp".getBytes(), Arrays.copyOfRange(saved, 4, 8));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_continue).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once its post has run
        video.findViewById(R.id.iv_close_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isFinishing());
    }

    @Test
    public void emptyVideoAddressIsReported() {
        ServerSupport.server();
        Intent intent = new Intent(app, MarketVideoActivity.class).putExtra("videoUrl", "");
        Robolectric.buildActivity(MarketVideoActivity.class, intent).setup();
        assertEquals("视频地址为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingByBackStopsThePlayer() throws Exception {
        String base = ServerSupport.server().base();
        Intent intent = new Intent(app, MarketVideoActivity.class).putExtra("videoUrl", base + "file/material_4.mp4");
        ActivityController<MarketVideoActivity> controller = Robolectric.buildActivity(MarketVideoActivity.class, intent).setup();
        // The player is a private field, read by reflection so its state can be checked before and
        // after leaving.
        Field field = MarketVideoActivity.class.getDeclaredField("txVodPlayer");
        field.setAccessible(true);
        TXVodPlayer player = (TXVodPlayer) field.get(controller.get());
        assertTrue(player.isPlaying());
        controller.get().onBackPressed();
        // Back alone is not the whole exit: the player must have stopped once the full pause, stop
        // and destroy teardown has run.
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }
}
