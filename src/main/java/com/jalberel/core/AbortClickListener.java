/*
 * Forwards a click on the abort button to the download activity, which asks the downloader service
 * to abort.
 */
package com.jalberel.core;

import android.view.View;

class AbortClickListener implements View.OnClickListener {

	final ExpansionDownloadActivity activity;
	
	AbortClickListener(ExpansionDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.abortDownload();
		
	}

}
