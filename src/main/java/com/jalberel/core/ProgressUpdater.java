/*
 * Copies one progress snapshot from the downloader onto the activity's views; it is posted to the
 * UI thread by onDownloadProgress.
 */
package com.jalberel.core;

import android.view.View;

import com.google.android.vending.downloader.DownloadProgressInfo;
import com.jalberel.resources.StringIds;

class ProgressUpdater implements Runnable {

	final ExpansionDownloadActivity activity;
	final DownloadProgressInfo progressInfo;
	
	ProgressUpdater(ExpansionDownloadActivity activity, DownloadProgressInfo progressInfo) {
		this.activity = activity;
		this.progressInfo = progressInfo;
	}
	
	@Override
	public void run() {
		// Byte counts are cast to int because the progress bar takes int limits.
		activity.progressBar.setMax((int)this.progressInfo.mOverallTotal);
		activity.progressBar.setProgress((int)this.progressInfo.mOverallProgress);
		activity.speedText.setText(activity.getString(StringIds.kilobytes_per_second, this.progressInfo.mCurrentSpeed));
        activity.timeRemainingText.setText(activity.getString(StringIds.time_remaining, this.progressInfo.mTimeRemaining));
        // Multiplies in long before dividing so the percentage keeps its precision: 50,000 of
        // 200,000 bytes gives 5,000,000 / 200,000 = 25%.
        activity.progressText.setText((this.progressInfo.mOverallProgress * 100L / this.progressInfo.mOverallTotal) + "%");

        // Any progress report makes the controls visible.
        activity.pauseButton.setVisibility(View.VISIBLE);
        activity.abortButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
	}

}
