/*
 * Runnable that, when run, passes the string from the held Placement's a() to the native
 * PlayhavenWrapper.onContentFailed callback.
 */
package com.jalberel.module.playhaven;

import com.playhaven.android.Placement;

class ContentFailTask implements Runnable {
    final PlayhavenWrapper wrapper;
    final Placement placement;

    ContentFailTask(PlayhavenWrapper wrapper, Placement placement) {
        this.wrapper = wrapper;
        this.placement = placement;
    }

    @Override
    public void run() {

        PlayhavenWrapper.onContentFailed(this.placement.a());
    }
}
