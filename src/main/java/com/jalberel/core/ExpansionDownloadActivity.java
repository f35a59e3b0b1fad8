/*
 * Shows download progress for the app's expansion pack and closes with a result once the pack is
 * mounted. onCreate binds the views and click listeners, then startDownload either finishes at
 * once when the pack is already present or connects a client stub to ExpansionDownloadService.
 * After the service connects, its progress and state callbacks are posted to the UI thread as
 * ProgressUpdater and StateUpdater, which refresh the views and, on completion, mount the pack and
 * finish. The pause and abort buttons reach the service only through the proxy set in
 * onServiceConnected.
 */
package com.jalberel.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.downloader.DownloadProgressInfo;
import com.google.android.vending.downloader.DownloaderClientMarshaller;
import com.google.android.vending.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.downloader.IDownloaderClient;
import com.google.android.vending.downloader.IDownloaderService;
import com.google.android.vending.downloader.IStub;
import com.jalberel.resources.LayoutIds;
import com.jalberel.resources.ViewIds;

public class ExpansionDownloadActivity extends Activity implements IDownloaderClient {

	public static int requestCode = 424242;
	
	// expansion is available
	public static int RESULT_DOWNLOADED = 1;
	
	// left with the back button
	public static int RESULT_CANCELLED = 2;
	
	ProgressBar progressBar;
	TextView progressText;
	TextView timeRemainingText;
	TextView stateText;
	TextView speedText;
	Button pauseButton;
	Button abortButton;
	
	private IStub downloaderStub = null;
	
	private IDownloaderService downloaderService = null;
	
	/**
	 * True while the last reported state was downloading; StateUpdater writes it and
	 * PauseClickListener passes it to setPaused, so a click pauses a running download and requests
	 * continue in any other state.
	 */
	boolean paused = false;
	
	/**
	 * Does nothing until onServiceConnected has created the proxy, so clicks before the connection
	 * are dropped.
	 */
	final void setPaused(boolean pause) {
		if (downloaderService != null) {
			if (pause) {
				downloaderService.requestPauseDownload();
			} else {
				downloaderService.requestContinueDownload();
			}
		}
	}
	
	final void onDownloadComplete() {
		Log.d("Expansion", "Success!");
		setResult(RESULT_DOWNLOADED);
		this.finish();
	}
	
	final void abortDownload() {
		if (downloaderService != null) {
			downloaderService.requestAbortDownload();
		}
	}
	
	protected void startDownload() {
		Log.d("Expansion", "StartDownload");
		// CLEAR_TOP lets the notification's intent reuse an existing instance of this activity,
		// and FLAG_UPDATE_CURRENT refreshes the extras of any earlier matching pending intent.
		Intent launchIntent = new Intent(this, this.getClass());
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Zero means no download is required, and it is also the value kept when the package
		// lookup throws.
		int result = 0;
		try {
			Log.d("Expansion", "StartDownload if required");
			result = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pi, ExpansionDownloadService.class);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (result != 0) {
			Log.d("Expansion", "download required");
        	// The stub receives the service's callbacks; connect binds it, and onServiceConnected
        	// follows once binding completes.
        	downloaderStub = DownloaderClientMarshaller.CreateStub(this, ExpansionDownloadService.class);
            if (downloaderStub != null) {
                downloaderStub.connect(this);
            }
        } else if (ExpansionManager.checkAndMount(this)) {
            // no download needed
            onDownloadComplete();
        } else {
            // nothing to download, yet no pack to mount
            onDownloadStateChanged(IDownloaderClient.STATE_FAILED);
        }

	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELLED);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Only the download path creates a stub, so there is nothing to disconnect otherwise.
		if (downloaderStub != null) {
			downloaderStub.disconnect(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_expansion_download);
		speedText = (TextView)findViewById(ViewIds.speed_text);
		stateText = (TextView)findViewById(ViewIds.state_text);
		progressText = (TextView)findViewById(ViewIds.progress_text);
		timeRemainingText = (TextView)findViewById(ViewIds.time_remaining_text);
		progressBar = (ProgressBar)findViewById(ViewIds.progress_bar);
		pauseButton = (Button)findViewById(ViewIds.pause_button);
		abortButton = (Button)findViewById(ViewIds.abort_button);
		pauseButton.setOnClickListener(new PauseClickListener(this));
		abortButton.setOnClickListener(new AbortClickListener(this));
		startDownload();
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		Log.d("expansion", "onDownloadProgress " + progress.mOverallProgress);
		// Views must be touched on the UI thread, so the update is posted with runOnUiThread,
		// which runs it at once when already on that thread.
		this.runOnUiThread(new ProgressUpdater(this, progress));
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		Log.d("expansion", "onDownloadStateChanged " + newState);
		this.runOnUiThread(new StateUpdater(this, newState));
	}

	@Override
	public void onServiceConnected(Messenger m) {
		Log.d("expansion", "OnServiceConnected");
		downloaderService = DownloaderServiceMarshaller.CreateProxy(m);
        // Registers this client's messenger with the service so progress and state updates flow
        // back to the two callbacks above.
        downloaderService.onClientUpdated(downloaderStub.getMessenger());
	}

}
