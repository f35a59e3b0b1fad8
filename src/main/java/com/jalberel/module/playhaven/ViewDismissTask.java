/*
 * Runnable that reports a view dismissal to the native PlayhavenWrapper.onContentDismissed,
 * reading the view's placement tag and the dismiss value's name() only when run.
 */
package com.jalberel.module.playhaven;

import com.playhaven.android.view.PlayHavenView;
import com.playhaven.android.view.r;

class ViewDismissTask implements Runnable {
    final PlayhavenWrapper wrapper;
    final PlayHavenView view;
    final r dismissType;

    ViewDismissTask(PlayhavenWrapper wrapper, PlayHavenView view, r dismissType) {
        this.wrapper = wrapper;
        this.view = view;
        this.dismissType = dismissType;
    }

    @Override
    public void run() {

        PlayhavenWrapper.onContentDismissed(this.view.getPlacementTag(), this.dismissType.name());
    }
}
