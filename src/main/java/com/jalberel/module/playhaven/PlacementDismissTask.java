/*
 * Runnable that, when run, reports a dismissal to the native PlayhavenWrapper.onContentDismissed,
 * taking the tag from the held Placement's a() and the type from the dismiss value's name().
 */
package com.jalberel.module.playhaven;

import com.playhaven.android.Placement;
import com.playhaven.android.view.r;

class PlacementDismissTask implements Runnable {
    final PlayhavenWrapper wrapper;
    final Placement placement;
    final r dismissType;

    PlacementDismissTask(PlayhavenWrapper wrapper, Placement placement, r dismissType) {
        this.wrapper = wrapper;
        this.placement = placement;
        this.dismissType = dismissType;
    }

    @Override
    public void run() {

        PlayhavenWrapper.onContentDismissed(this.placement.a(), this.dismissType.name());
    }
}
