/*
 * Stand-in for the expansion downloader library, which no registry serves under these names.
 * Only the members the project calls, written from its callers.
 */
package com.google.android.vending.downloader;

import android.os.Messenger;

/** Requests a client sends to the downloader service. */
public interface IDownloaderService {
	void requestAbortDownload();

	void requestPauseDownload();

	void requestContinueDownload();

	/** Tells the service which messenger gets the state and progress callbacks. */
	void onClientUpdated(Messenger clientMessenger);
}
