/*
 * Bridges the PlayHaven Android library to native code: static entry points configure it, read and
 * write the opt-out flag, and load or show a placement, while the instance fetched through
 * ServiceLocator handles the overridden a(...) listener methods and the full-screen Activity
 * result. Each listener method and a matching Activity result wraps its data in a small Runnable
 * and posts it to getHost(), and that Runnable ends in one of the three native methods. The
 * Activity passed to onActivityCreated becomes the context that initPlayhaven, the opt-out methods
 * and showContent read, so it must be set before they are called.
 */
package com.jalberel.module.playhaven;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.playhaven.android.Placement;
import com.playhaven.android.net.i;
import com.playhaven.android.d_2;
import com.playhaven.android.h;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;
import com.playhaven.android.view.l;
import com.playhaven.android.view.r;
import com.jalberel.core.Module;
import com.jalberel.util.ServiceLocator;

public class PlayhavenWrapper extends Module implements d_2, l {

    static {
        // Runs once, when the class is initialized, before any static method below executes.
        ServiceLocator.register(PlayhavenWrapper.class);
    }

    public static PlayhavenWrapper getInstance() {
        return (PlayhavenWrapper) ServiceLocator.get(PlayhavenWrapper.class);
    }

    public static boolean getOptOutStatus() {
        boolean status = false;
        try {
            status = com.playhaven.android.e.c(getInstance().getContext());
        } catch (h e) {
            e.printStackTrace();

            // When the read throws h, the status is reported as true instead of the false default.
            status = true;
        }

        return status;
    }

    public static void initPlayhaven(String apiId, String apiSecret) {

        Context context = getInstance().getContext();

        Log.d("[PlayHavenWrapper - JAVA]", "Init Playhaven...");

        // Without a context nothing is configured and the success log is skipped.
        if (context == null) {
            Log.e("[PlayHavenWrapper - JAVA]", "Failed! Missing context!");
            return;
        }

        try {
            // initialize PlayHaven
            com.playhaven.android.e.a(context, apiId, apiSecret);
        } catch (h e) {
            // A failed configuration is only printed; execution still continues to new
            // i().f(context) and the OK log.
            e.printStackTrace();
        }

        new i().f(context);

        Log.d("[PlayHavenWrapper - JAVA]", "Init Playhaven... OK");
    }

    public static native void onContentFailed(String tag);
    public static native void onContentLoaded(String tag);
    public static native void onContentDismissed(String tag, String type);

    public static void setOptOutStatus(boolean status) {
        try {
            com.playhaven.android.e.a(getInstance().getContext(), status);
        } catch (h e) {
            e.printStackTrace();
        }
    }

    public static void showContent(String placement, boolean preload) {
        // The copy is the tag given to the Placement and used in every log line below.
        final String lastPlacement = new String(placement);
        Log.d("[PlayHavenWrapper - JAVA]", "Placement: " + lastPlacement);

        Placement playHavenPlacement = new Placement(lastPlacement);
        // These two calls run whether or not preload is set; only the full-screen launch below
        // depends on it.
        playHavenPlacement.a(getInstance());
        playHavenPlacement.a(getInstance().getContext());

        Log.d("[PlayHavenWrapper - JAVA]", "Placement " + lastPlacement + " preload ok");

        if (!preload) {
            // Assumes the stored context is an Activity; any other Context makes this cast throw
            // ClassCastException.
            final Activity activity = (Activity) getInstance().getContext();
            // The result returns through onActivityResult, which reacts only to this same request
            // code.
            activity.startActivityForResult(FullScreen.a(activity, playHavenPlacement), 4294062);
            Log.d("[PlayHavenWrapper - JAVA]", "Placement " + lastPlacement + " ok");
        }
    }


    public PlayhavenWrapper() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (4294062 == requestCode) {
            // Reads the tag and dismiss value from the result intent's extras; results with any
            // other request code are ignored.
            String placementTag = data.getStringExtra("placementTag");
            r dismissType = (r) data.getSerializableExtra("dismissType");

            getHost().post(new ContentDismissTask(this, placementTag, dismissType));
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Keeps the most recently created Activity as the context the static methods use.
        setContext(activity);
    }

    @Override
    public void a(Placement placement) {
        // Each listener method posts a task to the host instead of calling the native method
        // directly here.
        getHost().post(new ContentLoadTask(this, placement));
    }

    @Override
    public void a(Placement placement, h exception) {
        // Prints the stack trace first, then posts the failure with the placement.
        exception.printStackTrace();

        getHost().post(new ContentFailTask(this, placement));
    }

    @Override
    public void a(Placement placement, r dismissType, Bundle bundle) {

        getHost().post(new PlacementDismissTask(this, placement, dismissType));
    }

    @Override
    public void a(PlayHavenView view, h exception) {
        exception.printStackTrace();

        getHost().post(new ViewFailTask(this, view));
    }

    @Override
    public void a(PlayHavenView view, r dismissType, Bundle bundle) {
        // Logs the view's tag and dismiss name before posting, so the log shows the dismissal even
        // before the task runs.
        Log.d("[PlayHavenWrapper - JAVA]", "ViewDismissed: " + view.getPlacementTag() + " type: " + dismissType.name());

        getHost().post(new ViewDismissTask(this, view, dismissType));
    }
}
