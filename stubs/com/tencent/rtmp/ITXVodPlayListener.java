// Stand-in for the Tencent LiteAV player (the renderer is not rebuilt: it plays nothing but reports a started playback): only the members this app calls.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
