// Stand-in for the Tencent LiteAV player (the renderer is not rebuilt: it plays nothing but reports a started playback): only the members this app calls.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** startPlay marks the player playing and posts PLAY_EVT_PLAY_BEGIN (2004) on the main thread to the listener of that moment. */
public class TXVodPlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean playing;

    private final Runnable playBegin = new Runnable() {
        @Override
        public void run() {
            if (playing && listener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", "play begin");
                listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_BEGIN, param);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        // Nothing is rendered, so the view is left as it is.
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        playing = true;
        handler.removeCallbacks(playBegin);
        handler.post(playBegin);
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        playing = false;
        handler.removeCallbacks(playBegin);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
