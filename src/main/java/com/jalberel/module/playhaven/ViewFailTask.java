/*
 * Runnable that, when run, reads the held view's placement tag and reports it to the native
 * PlayhavenWrapper.onContentFailed callback.
 */
package com.jalberel.module.playhaven;

import com.playhaven.android.view.PlayHavenView;

class ViewFailTask implements Runnable {
    final PlayhavenWrapper wrapper;
    final PlayHavenView view;

    ViewFailTask(PlayhavenWrapper wrapper, PlayHavenView view) {
        this.wrapper = wrapper;
        this.view = view;
    }

    @Override
    public void run() {

        PlayhavenWrapper.onContentFailed(this.view.getPlacementTag());
    }
}
