/*
 * Stand-in for the expansion downloader library, which no registry serves under these names.
 * Only the members the project calls, written from its callers.
 */
package com.google.android.vending.downloader;

import android.content.Context;
import android.os.Messenger;

/** The client's end of the connection to the downloader service. */
public interface IStub {
	/** The client's messenger: messages on it become the client's callbacks. */
	Messenger getMessenger();

	/** Binds the service; once connected the client gets onServiceConnected. */
	void connect(Context context);

	/** Unbinds the service that connect bound. */
	void disconnect(Context context);
}
