/*
 * Applies a downloader state change to the activity: finishes once a completed download is
 * mounted, sets the pause button and flag, and shows the text for the state.
 */
package com.jalberel.core;

import android.view.View;

import com.google.android.vending.downloader.Helpers;
import com.google.android.vending.downloader.IDownloaderClient;

class StateUpdater implements Runnable {

	final ExpansionDownloadActivity activity;
	
	final int state;
	
	StateUpdater(ExpansionDownloadActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}
	
	@Override
	public void run() {
		
		// Mounting runs before finishing, which happens only once the pack is mounted.
		if (this.state == IDownloaderClient.STATE_COMPLETED && ExpansionManager.checkAndMount(this.activity)) {
			this.activity.onDownloadComplete();
		}
		
		// Only the downloading state sets paused to true, so a later pause click requests a pause;
		// every other state clears it so a click requests continue.
		if (this.state == IDownloaderClient.STATE_DOWNLOADING) {

			activity.pauseButton.setVisibility(View.VISIBLE);
	        activity.abortButton.setVisibility(View.VISIBLE);
	        activity.progressBar.setVisibility(View.VISIBLE);
	        activity.pauseButton.setText("Pause");
	        activity.paused = true;

		} else {
            activity.paused = false;
        }

        if (this.state == IDownloaderClient.STATE_PAUSED_BY_REQUEST) {
            // A requested pause relabels the button; other states that are not downloading keep
            // whatever label it had before.
            activity.pauseButton.setText("Resume");
        }

        // The library maps each state code to a string resource id.
        activity.stateText.setText(Helpers.getDownloaderStringResourceIDFromState(this.state));
		
	}

}
