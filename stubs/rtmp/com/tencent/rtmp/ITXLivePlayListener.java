// Stand-in for com.tencent.rtmp (not the real library): receives a player's events on the main
// thread (event numbers and Bundle keys: see TXMediaPlayer).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);
}
