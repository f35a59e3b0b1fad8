/*
 * Stand-in for the expansion downloader library, which no registry serves under these names.
 * Only the members the project calls, written from its callers.
 */
package com.google.android.vending.downloader;

import java.io.Serializable;

/** Progress of the whole download, in bytes, milliseconds and kilobytes per second. */
public class DownloadProgressInfo implements Serializable {
	public long mOverallTotal;
	public long mOverallProgress;
	public long mTimeRemaining;
	public float mCurrentSpeed;
}
