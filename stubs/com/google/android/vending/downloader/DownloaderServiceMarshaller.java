/*
 * Stand-in for the expansion downloader library, which no registry serves under these names.
 * Only the members the project calls, written from its callers.
 */
package com.google.android.vending.downloader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** Carries a client's requests to the downloader service as messages. */
public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_ABORT_DOWNLOAD = 1;
	public static final int MSG_REQUEST_PAUSE_DOWNLOAD = 2;
	public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 3;
	public static final int MSG_REQUEST_CLIENT_UPDATE = 4;
	public static final String PARAM_MESSENGER = "messenger";

	public static IDownloaderService CreateProxy(final Messenger service) {
		return new IDownloaderService() {
			private void send(int what, Bundle data) {
				Message msg = Message.obtain(null, what);
				msg.setData(data);
				try {
					service.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestAbortDownload() {
				send(MSG_REQUEST_ABORT_DOWNLOAD, new Bundle());
			}

			@Override
			public void requestPauseDownload() {
				send(MSG_REQUEST_PAUSE_DOWNLOAD, new Bundle());
			}

			@Override
			public void requestContinueDownload() {
				send(MSG_REQUEST_CONTINUE_DOWNLOAD, new Bundle());
			}

			@Override
			public void onClientUpdated(Messenger clientMessenger) {
				Bundle data = new Bundle();
				data.putParcelable(PARAM_MESSENGER, clientMessenger);
				send(MSG_REQUEST_CLIENT_UPDATE, data);
			}
		};
	}
}
