/*
 * Stand-in for the expansion zip library, which no registry serves under this name. Only the
 * members the project calls; the zip reading is handed to commons-compress.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Entries of one or more zip files, later files hiding the earlier ones' entries. */
public class ZipResourceFile {
	private final List<File> files;

	ZipResourceFile(List<File> files) {
		this.files = files;
	}

	/**
	 * A descriptor on the zip file at the stored entry's data; null when no file holds the entry
	 * stored (a compressed entry can't be read in place).
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
		for (int i = files.size() - 1; i >= 0; i--) {
			File file = files.get(i);
			try (ZipFile zip = ZipFile.builder().setFile(file).get()) {
				ZipArchiveEntry entry = zip.getEntry(assetPath);
				if (entry != null && entry.getMethod() == ZipArchiveEntry.STORED) {
					return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
							entry.getDataOffset(), entry.getSize());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
