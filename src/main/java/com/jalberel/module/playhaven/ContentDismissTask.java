/*
 * Runnable that, when run, reports a stored placement tag and the name() of the stored dismiss
 * value to the native PlayhavenWrapper.onContentDismissed callback.
 */
package com.jalberel.module.playhaven;

import com.playhaven.android.view.r;

class ContentDismissTask implements Runnable {
    final PlayhavenWrapper wrapper;
    final String placementTag;
    final r dismissType;

    ContentDismissTask(PlayhavenWrapper wrapper, String placementTag, r dismissType) {
        this.wrapper = wrapper;
        this.placementTag = placementTag;
        this.dismissType = dismissType;
    }

    @Override
    public void run() {

        PlayhavenWrapper.onContentDismissed(this.placementTag, this.dismissType.name());
    }
}
