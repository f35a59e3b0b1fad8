/*
 * Stand-in for the expansion zip library, which no registry serves under this name. Only the
 * members the project calls; the zip reading is handed to commons-compress.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import com.google.android.vending.downloader.Helpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

	/**
	 * The main and patch expansion files of these versions that lie in the OBB folder, as one zip
	 * whose patch entries hide the main's; null when neither is there.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
			throws IOException {
		List<File> files = new ArrayList<File>();
		addIfPresent(context, files, true, mainVersion);
		addIfPresent(context, files, false, patchVersion);
		return files.isEmpty() ? null : new ZipResourceFile(files);
	}

	private static void addIfPresent(Context context, List<File> files, boolean main, int version) {
		if (version > 0) {
			File file = new File(Helpers.generateSaveFileName(context, Helpers.getExpansionAPKFileName(context, main, version)));
			if (file.isFile()) {
				files.add(file);
			}
		}
	}
}
