// Stand-in for the maker's video-player library: the base player view, which keeps the player state and clips to rounded corners (written from the project's callers).
package com.smart.system.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.system.videoplayer.widget.RoundFrameLayout;

public abstract class SmartAbsVideoView extends RoundFrameLayout {
    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 4;
    static final int STATE_PAUSED = 5;
    static final int STATE_COMPLETE = 6;

    static boolean sDebugLog;

    int mState = STATE_IDLE;

    SmartAbsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDebugLog(boolean debugLog) {
        sDebugLog = debugLog;
    }

    /**
     * 0 idle, 4 playing, 5 paused, 6 complete.
     */
    public int getState() {
        return mState;
    }
}
