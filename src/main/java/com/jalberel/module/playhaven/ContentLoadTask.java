/*
 * Runnable that, when run, passes the string from the held Placement's a() to the native
 * PlayhavenWrapper.onContentLoaded callback.
 */
package com.jalberel.module.playhaven;

import com.playhaven.android.Placement;

class ContentLoadTask implements Runnable {
    final PlayhavenWrapper wrapper;
    final Placement placement;

    ContentLoadTask(PlayhavenWrapper wrapper, Placement placement) {
        this.wrapper = wrapper;
        this.placement = placement;
    }

    @Override
    public void run() {

        PlayhavenWrapper.onContentLoaded(this.placement.a());
    }
}
