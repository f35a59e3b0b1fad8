/*
 * Forwards a pause-button click to the download activity, passing its paused flag to setPaused.
 */
package com.jalberel.core;

import android.view.View;

class PauseClickListener implements View.OnClickListener {

	final ExpansionDownloadActivity activity;
	
	PauseClickListener(ExpansionDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.setPaused(activity.paused);
		
	}

}
